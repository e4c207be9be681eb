/*
 * Static logging gate: debug and info print only while the switch is on, while warn and error
 * always print.
 */
package com.seldaro.makeup.library.opengl.util;

import android.util.Log;

/**
 * Log switch and log lines of the GL helpers. Logging is on while the switch is on (GlDebug turns
 * it on and off).
 */
public class GlLogger {
    /**
     * Off by default and volatile, so a switch made on one thread is seen by logging calls on
     * others.
     */
    private static volatile boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void debug(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable t) {
        if (enabled) Log.d(tag, msg, t);
    }

    public static void debug(String tag, Throwable t) {
        // String.valueOf turns a null throwable into the text "null" instead of failing.
        if (enabled) Log.d(tag, String.valueOf(t), t);
    }

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
