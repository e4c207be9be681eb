/*
 * Static gate in front of android.util.Log: one process-wide level decides whether warning, error
 * and debug calls reach the platform log. Each two-argument method passes a null throwable to its
 * three-argument form. That form replaces a null message with "noMsg" and picks the Log overload
 * with or without the throwable. The level starts at VERBOSE, so all three kinds are written until
 * setDebugLevel lowers it.
 */
package com.seldaro.makeup.library.arcorekit.util;

import android.util.Log;

public class ARCoreKitLog {
    /**
     * Shared by every caller in the process, so a change made through setDebugLevel affects all
     * logging at once.
     */
    private static DebugLevel level = DebugLevel.VERBOSE;
    private static String tag = "MLARCoreKit";
    private static String debugUser = "DebugUser";

    public enum DebugLevel {
        NONE,
        ERROR,
        WARNING,
        INFO,
        DEBUG,
        VERBOSE;

        /**
         * Another name for VERBOSE, the level that lets every call through.
         */
        public static DebugLevel ALL = DebugLevel.VERBOSE;

        // true when this level logs at least as much as the given one
        public boolean isSameOrLessThan(DebugLevel debugLevel) {
            // Compares ordinals. With the level at INFO (3), a WARNING (2) check gives true and
            // the warning is written, while a DEBUG (4) check gives false and the debug line is
            // dropped.
            return compareTo(debugLevel) >= 0;
        }
    }

    public static void setDebugLevel(DebugLevel debugLevel) {
        // A null level is rejected with IllegalArgumentException, and the current level is left as
        // it was.
        if (debugLevel != null) {
            level = debugLevel;
            return;
        }
        throw new IllegalArgumentException("pDebugLevel must not be null!");
    }

    public static void warning(String logTag, String message) {
        warning(logTag, message, null);
    }

    public static void warning(String logTag, String message, Throwable throwable) {
        if (level.isSameOrLessThan(DebugLevel.WARNING)) {
            if (message == null) {
                message = "noMsg";
            }
            if (throwable == null) {
                Log.w(logTag, message);
            } else {
                Log.w(logTag, message, throwable);
            }
        }
    }

    public static void error(String logTag, String message) {
        error(logTag, message, null);
    }

    public static void error(String logTag, String message, Throwable throwable) {
        // At NONE (ordinal 0) even errors (ordinal 1) fail this check, so nothing is written.
        if (level.isSameOrLessThan(DebugLevel.ERROR)) {
            if (message == null) {
                message = "noMsg";
            }
            if (throwable == null) {
                Log.e(logTag, message);
            } else {
                Log.e(logTag, message, throwable);
            }
        }
    }

    public static void debug(String logTag, String message) {
        debug(logTag, message, null);
    }

    public static void debug(String logTag, String message, Throwable throwable) {
        if (level.isSameOrLessThan(DebugLevel.DEBUG)) {
            if (message == null) {
                message = "noMsg";
            }
            if (throwable == null) {
                Log.d(logTag, message);
            } else {
                Log.d(logTag, message, throwable);
            }
        }
    }
}
