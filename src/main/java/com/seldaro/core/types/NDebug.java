/*
 * Thin static wrappers over android.util.Log; the one-argument e() logs at error level.
 */
package com.seldaro.core.types;

import android.util.Log;

/**
 * Log switch of the effect core: every message goes to logcat under the given tag, or under TAG.
 */
public class NDebug {
    public static final String TAG = "mteffectcore";

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }
}
