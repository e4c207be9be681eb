/*
 * Static debug logger for the strategy classes. Each message goes out under one fixed tag, with
 * the caller's tag in brackets, and debug output is dropped while enabled is false.
 */
package com.seldaro.library.camera.strategy.logging;

import android.util.Log;

public class Log2 {
    private static final String TAG = "MTCameraSDKStrategy";
    private static boolean enabled = false;
    /**
     * The debug and error paths share this time, so a message on either one restarts the interval
     * for both.
     */
    private static long lastLogTime = 0;
    private static boolean verbose = false;

    public static void log(String tag, String msg) {
        logThrottled(tag, msg, 0);
    }

    public static void logThrottled(String tag, String msg, long intervalMs) {
        if (enabled) {
            long now = System.currentTimeMillis();
            // An interval of 0 lets every call through unless the clock steps back. With 1000, a
            // second call 400 ms after the first is dropped.
            if (now - lastLogTime >= intervalMs) {
                lastLogTime = now;
                Log.d(TAG, "[" + tag + "] " + msg);
            }
        }
    }

    public static void logException(String tag, String msg, Throwable t) {
        if (enabled) {
            Log.e(TAG, "[" + tag + "] " + msg, t);
        }
    }

    public static void logException(String tag, Throwable t) {
        if (enabled) {
            Log.e(TAG, "[" + tag + "] " , t);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void logError(String tag, String msg) {
        logErrorThrottled(tag, msg, 0);
    }

    public static void logErrorThrottled(String tag, String msg, long intervalMs) {
        // Unlike the debug path, errors are written whatever the enabled flag says.
        long now = System.currentTimeMillis();
        if (now - lastLogTime >= intervalMs) {
            lastLogTime = now;
            Log.e(TAG, "[" + tag + "] " + msg);
        }
    }

    // The names the strategy classes call.
    public static void debug(String tag, String msg) { log(tag, msg); }
    /**
     * Warnings go through log to the debug level, not to a warning level.
     */
    public static void warn(String tag, String msg) { log(tag, msg); }
    public static void error(String tag, String msg) { logError(tag, msg); }
    public static void printException(String tag, Throwable t) { logException(tag, t); }
    public static void printKeyException(String tag, String key, Throwable t) { logException(tag, "key:" + key, t); }
}
