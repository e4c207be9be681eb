/*
 * Loads the native effect-core libraries when the class is first used, and forwards initialisation
 * and log-level settings to native code. The static initializer first builds an AspectJ join-point
 * descriptor for reflective Method.invoke calls, then loads the libraries. ndkInit stores the
 * application context that getAssetManager later reads. When no context is stored yet,
 * getAssetManager finds the running Application by reflection and routes that reflective call
 * through MethodAspect, wrapping it in an AjcClosure1 whose run ends in invoke_aroundBody0. Native
 * calls that fail to link are retried once after the libraries are reloaded.
 */
package com.seldaro.core;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.seldaro.makeup.aspect.MethodAspect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

import unnamed.StatusReporter;
import com.seldaro.makeupcore.util.CrashReporter;

public class MTRtEffectConfigJNI {
    /**
     * Written by ndkInit or filled lazily by getAssetManager; both methods share it.
     */
    private static Context applicationContext;
    /**
     * Built once in preClinit and handed to Factory.makeJP on every reflective lookup in
     * getAssetManager; it stays null if preClinit catches an exception.
     */
    private static JoinPoint.StaticPart methodCallJoinPoint;
    /**
     * Public and reassignable, so callers can redirect messages; the default sink writes each
     * message to the Android debug log.
     */
    public static LogSink logger =
        new LogSink() {
            @Override
            public void log(String messages) {
                Log.d("relinker", messages);
            }
        };

    /**
     * setLogLevel sends ordinal(), so ALL reaches native code as 0 and OFF as 7; reordering or
     * inserting constants changes the integers sent.
     */
    public enum MTRtEffectLogLevel {
        MTRTEFFECT_LOG_LEVEL_ALL,
        MTRTEFFECT_LOG_LEVEL_VERBOSE,
        MTRTEFFECT_LOG_LEVEL_DEBUG,
        MTRTEFFECT_LOG_LEVEL_INFO,
        MTRTEFFECT_LOG_LEVEL_WARN,
        MTRTEFFECT_LOG_LEVEL_ERROR,
        MTRTEFFECT_LOG_LEVEL_FATAL,
        MTRTEFFECT_LOG_LEVEL_OFF
    }

    private static native boolean nInit(Context context, AssetManager assetManager);

    private static native void nSetLogLevel(int level);

    static {
        // preClinit runs before loadLibrary, so the join-point descriptor exists even when library
        // loading fails.
        preClinit();
        loadLibrary();
    }

    private static void preClinit() {
        try {
            Factory factory;
            // The signature describes Method.invoke(Object, Object[]) with its three checked
            // exceptions, registered as a method-call join point.
            methodCallJoinPoint =
                (factory = new Factory(
                    "MTRtEffectConfigJNI.java",
                    MTRtEffectConfigJNI.class))
                    .makeSJP("method-call",
                        factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"),
                        94);
        } catch (Exception e) {
            e.printStackTrace();
            // The failure is reported and swallowed so class initialisation still reaches
            // loadLibrary.
            CrashReporter.reportException(e);
        }
    }

    /**
     * The state array must hold, in order, the Method, the target, the argument array and the
     * JoinPoint, as getAssetManager packs them.
     */
    public static class AjcClosure1 extends AroundClosure {
        public AjcClosure1(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] endpointVariable) {
            Object[] methodVariables = this.state;
            try {
                return MTRtEffectConfigJNI.invoke_aroundBody0((Method) methodVariables[0], methodVariables[1], (Object[]) methodVariables[2], (JoinPoint) methodVariables[3]);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                return null;
            } catch (IllegalAccessException e2) {
                e2.printStackTrace();
                return null;
            }
        }
    }

    public static final Object invoke_aroundBody0(Method method, Object target, Object[] args, JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(target, args);
    }

    public static void loadLibrary() {
        // Each runtime library is tried in its own try and any Throwable is discarded, so a
        // missing one neither reports nor stops the later loads.
        try {
            System.loadLibrary("gnustl_shared");
        } catch (Throwable ignored) {
        }
        try {
            System.loadLibrary("c++_shared");
        } catch (Throwable ignored) {
        }
        try {
            // yuv is loaded first; if it fails, mtrteffectcore is not attempted and the error is
            // reported.
            System.loadLibrary("yuv");
            System.loadLibrary("mtrteffectcore");
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportException(e);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            CrashReporter.reportException(e);
        }
    }

    /**
     * A null context returns at once without touching native code. Otherwise the application
     * context is stored, nInit runs, and on a link failure the libraries are reloaded and nInit is
     * tried once more, with success or error sent to StatusReporter.
     */
    public static boolean ndkInit(Context context) {
        if (context == null) {
            return false;
        }
        // Stored before the native call, so getAssetManager has a context even if nInit fails to
        // link.
        applicationContext = context.getApplicationContext();
        try {
            nInit(context, context.getAssets());
            StatusReporter.getInstance().report("INIT_CORE_SUCCESS");
            return false;
        } catch (UnsatisfiedLinkError error) {
            CrashReporter.reportException(error);
            error.printStackTrace();
            try {
                // loadLibrary swallows its own errors, so only the repeated nInit call shows
                // whether reloading helped.
                loadLibrary();
                nInit(context, context.getAssets());
                StatusReporter.getInstance().report("INIT_CORE_SUCCESS");
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                StatusReporter.getInstance().report("INIT_CORE_ERROR");
            }
            return false;
        }
    }

    /**
     * Uses the stored context when present; otherwise it tries the reflective lookup once per call
     * until a context is found.
     */
    public static AssetManager getAssetManager() {
        if (applicationContext == null) {
            try {
                // Not initialised through ndkInit yet: ask BaseApplication for the running application
                Class<?> clazz;
                clazz = Class.forName("com.seldaro.library.application.BaseApplication");
                try {
                    // Looks up a public no-argument method named a; the call below passes a null
                    // target, so it is invoked as static.
                    Method method = clazz.getMethod("a");
                    if (method != null) {
                        Object[] args = new Object[0];
                        JoinPoint joinPoint =
                            Factory.makeJP(methodCallJoinPoint, null, method, null, args);
                        // The closure carries the method, a null target, the empty argument array
                        // and the join point; MethodAspect.interceptDeviceInfo decides how the
                        // closure runs, and its result is cast to Application.
                        Application application =
                            (Application)
                                MethodAspect.getInstance()
                                    .interceptDeviceInfo(
                                        new AjcClosure1(
                                            new Object[]{method, null, args, joinPoint})
                                            .linkClosureAndJoinPoint(16));
                        if (application != null) {
                            // Stores the Application's base context, whereas ndkInit stores
                            // getApplicationContext().
                            applicationContext = application.getBaseContext();
                        }
                    }
                } catch (NoSuchMethodException ignored) {
                }
            } catch (ClassNotFoundException ignored) {
            }
        }

        return applicationContext.getAssets();
    }

    /**
     * Sends the level's ordinal; on a link failure it reloads the libraries and retries once,
     * reporting INIT_CORE_LOG_ERROR if the retry fails too. A null level throws
     * NullPointerException before any native call.
     */
    public static void setLogLevel(MTRtEffectLogLevel logLevel) {
        try {
            nSetLogLevel(logLevel.ordinal());
        } catch (UnsatisfiedLinkError error) {
            CrashReporter.reportException(error);
            error.printStackTrace();
            try {
                loadLibrary();
                nSetLogLevel(logLevel.ordinal());
            } catch (UnsatisfiedLinkError e) {
                StatusReporter.getInstance().report("INIT_CORE_LOG_ERROR");
                e.printStackTrace();
            }
        }
    }
}
