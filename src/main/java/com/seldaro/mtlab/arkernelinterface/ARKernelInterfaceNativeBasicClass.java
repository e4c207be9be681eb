/*
 * Loads the chain of native libraries that the ARKernel wrappers use, at most once per process.
 * Every constructor call and every setContext call goes through tryLoadLibrary into
 * loadARKernelInterfaceLibrary, which checks a static flag and then checks it again under a shared
 * lock. The stored static context decides whether each library goes through LibraryLoader or
 * System.loadLibrary. A context set after the first load therefore has no effect on loading.
 */
package com.seldaro.mtlab.arkernelinterface;

import android.content.Context;

import com.seldaro.makeupcore.util.CrashReporter;
import unnamed.LibraryLoader;

public class ARKernelInterfaceNativeBasicClass {
    private static boolean sIsLoadedLibrary;
    private static final Object sSyncLock = new Object();
    private static Context sContext;

    /**
     * Runs before any subclass constructor body, so the libraries are loaded before a subclass
     * calls its own native create method.
     */
    public ARKernelInterfaceNativeBasicClass() {
        tryLoadLibrary();
    }

    private static void loadARKernelInterfaceLibrary(Context context) {
        if (sIsLoadedLibrary) {
            return;
        }
        // The second check inside the lock stops two threads that both passed the first check from
        // loading twice.
        synchronized (sSyncLock) {
            if (sIsLoadedLibrary) {
                return;
            }
            // Each of these five loads has its own catch, so a library that fails is printed and
            // skipped, and the next one is still tried.
            try {
                loadLibrary(context, "gnustl_shared");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            try {
                loadLibrary(context, "c++_shared");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            try {
                loadLibrary(context, "ffmpeg");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            try {
                loadLibrary(context, "aicodec");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            try {
                loadLibrary(context, "yuv");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            // These three share one try, so if MTARMPM throws, the later two are not attempted;
            // only this group reports to CrashReporter.
            try {
                loadLibrary(context, "MTARMPM");
                loadLibrary(context, "mtrteffectcore");
                loadLibrary(context, "ARKernelInterface");
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.reportException(e);
            }

            // Set even when loads failed, so later calls never retry.
            sIsLoadedLibrary = true;
        }
    }

    private static void loadLibrary(Context context, String libName) {
        if (context != null) {
            LibraryLoader.load(context, libName);
        } else {
            System.loadLibrary(libName);
        }
    }

    public static void setContext(Context context) {
        sContext = context;
        tryLoadLibrary();
    }

    public static void tryLoadLibrary() {
        loadARKernelInterfaceLibrary(sContext);
    }
}
