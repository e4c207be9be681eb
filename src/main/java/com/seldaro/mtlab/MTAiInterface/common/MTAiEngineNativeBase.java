/*
 * Loads the native libraries once per class load and lets native calls retry after reloading the
 * libraries.
 */
package com.seldaro.mtlab.MTAiInterface.common;

import android.util.Log;

public class MTAiEngineNativeBase {

    private static String TAG = "mtai";

    static {
        loadLibrary();
    }

    /**
     * Any Throwable from the first run triggers a reload and one retry. An error on the retry
     * propagates.
     */
    public static void handleUnsatisfiedLinkError(Runnable runnable) {
        try {
            runnable.run();
        } catch (Throwable err) {
            loadLibrary();
            runnable.run();
        }
    }

    /**
     * Each library is tried separately. A failure is logged and does not stop the next load.
     */
    private static void loadLibrary() {
        try {
            System.loadLibrary("gnustl_shared");
        } catch (Throwable e) {
            Log.w(TAG, "load error : " + e);
        }

        try {
            System.loadLibrary("c++_shared");
        } catch (Throwable e) {
            Log.w(TAG, "load error : " + e);
        }

        try {
            System.loadLibrary("MTAiInterface");
        } catch (Throwable e) {
            Log.e(TAG, "load error : " + e);
        }
    }
}
