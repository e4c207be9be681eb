/*
 * Thin static wrappers over android.util.Log. The one-argument methods log under the fixed
 * MediaTools tag, and the two-argument ones under the caller's tag. e and error do the same thing.
 */
package com.seldaro.media.tools.utils.debug;

import android.util.Log;

/**
 * Log helper of the media tools, over android.util.Log under one tag, or under the caller's own
 * tag where one is given.
 */
public class Logger {
    private static final String TAG = "MediaTools";

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void verbose(String msg) {
        Log.v(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }
}
