/*
 * Writes messages to the Android log through static methods that filter by one level shared by the
 * whole process. Each shorter overload fills in defaultTag, a null message or a null throwable,
 * then ends in one of the four three-argument methods. Those methods check the level, replace a
 * null message, and call the matching Log method with or without the throwable. The level starts
 * at VERBOSE and changes only through setLevel, so a change affects all callers at once.
 */
package com.seldaro.library.util.Debug;

import android.util.Log;

public class Debug {

    /**
     * The threshold for all output; with the default VERBOSE, every error, warning, info and debug
     * call is written.
     */
    private static DebugLevel level = DebugLevel.VERBOSE;
    private static String defaultTag = "Makeup";
    private static String groupTag = "MakeupGroup";

    /**
     * Null is rejected because each logging method calls isSameOrLessThan on the stored level, and
     * would otherwise fail on the next log call.
     */
    public static void setLevel(DebugLevel pDebugLevel) {
        if (pDebugLevel == null) {
            throw new IllegalArgumentException("pDebugLevel must not be null!");
        }

        level = pDebugLevel;
    }

    public static void error(String msg) {
        error(defaultTag, msg, null);
    }

    public static void warning(String msg) {
        warning(defaultTag, msg, null);
    }

    public static void debug(String msg) {
        debug(defaultTag, msg, null);
    }

    public static void error(String TAG, String msg) {
        error(TAG, msg, null);
    }

    public static void warning(String TAG, String msg) {
        warning(TAG, msg, null);
    }

    public static void info(String TAG, String msg) {
        info(TAG, msg, null);
    }

    public static void debug(String TAG, String msg) {
        debug(TAG, msg, null);
    }

    // 输出到 DEBUG 级别
    public static void verbose(String TAG, String msg) {
        // Routed through debug, so it is gated by DEBUG rather than VERBOSE and is written with
        // Log.d.
        debug(TAG, msg);
    }

    public static void error(String TAG, Throwable throwable) {
        error(TAG, null, throwable);
    }

    public static void error(Throwable throwable) {
        error(defaultTag, throwable);
    }

    public static void warning(Throwable throwable) {
        warning("", throwable);
    }

    public static void debug(Throwable throwable) {
        debug(defaultTag, throwable);
    }

    public static void warning(String msg, Throwable throwable) {
        warning(defaultTag, msg, throwable);
    }

    public static void info(String msg, Throwable throwable) {
        info(defaultTag, msg, throwable);
    }

    public static void debug(String msg, Throwable throwable) {
        debug(defaultTag, msg, throwable);
    }

    public static void error(String TAG, String msg, Throwable throwable) {
        // Example: with level INFO, whose ordinal is 3, ERROR at ordinal 1 passes; with NONE at
        // ordinal 0, nothing passes.
        if (level.isSameOrLessThan(DebugLevel.ERROR)) {
            // A fixed text is substituted so that the Log call always receives a message string,
            // also when only a throwable was given.
            if (msg == null) {
                msg = "noMsg";
            }

            if (throwable == null) {
                Log.e(TAG, msg);
            } else {
                Log.e(TAG, msg, throwable);
            }
        }
    }

    public static void warning(String TAG, String msg, Throwable throwable) {
        if (level.isSameOrLessThan(DebugLevel.WARNING)) {
            if (msg == null) {
                msg = "noMsg";
            }

            if (throwable == null) {
                Log.w(TAG, msg);
            } else {
                Log.w(TAG, msg, throwable);
            }
        }
    }

    public static void info(String TAG, String msg, Throwable throwable) {
        if (level.isSameOrLessThan(DebugLevel.INFO)) {
            if (msg == null) {
                msg = "noMsg";
            }

            if (throwable == null) {
                Log.i(TAG, msg);
            } else {
                Log.i(TAG, msg, throwable);
            }
        }
    }

    public static void debug(String TAG, String msg, Throwable throwable) {
        if (level.isSameOrLessThan(DebugLevel.DEBUG)) {
            if (msg == null) {
                msg = "noMsg";
            }

            if (throwable == null) {
                Log.d(TAG, msg);
            } else {
                Log.d(TAG, msg, throwable);
            }
        }
    }

    /**
     * Declaration order sets the ordinals, NONE 0 through VERBOSE 5, and every level check depends
     * on it, so reordering the constants changes which calls log.
     */
    public enum DebugLevel implements Comparable<DebugLevel> {
        // 设置 log 的级别
        NONE,
        ERROR,
        WARNING,
        INFO,
        DEBUG,
        VERBOSE;
        public static DebugLevel ALL = VERBOSE;

        /**
         * True when this level's ordinal is at least the given one's; for example,
         * WARNING.isSameOrLessThan(ERROR) is true and WARNING.isSameOrLessThan(INFO) is false.
         */
        public boolean isSameOrLessThan(DebugLevel pDebugLevel) {
            if (this.compareTo(pDebugLevel) >= 0) {
                return true;
            }

            return false;
        }
    }

    /**
     * Prints to standard error directly, bypassing both the level and the tag.
     */
    public static void printStackTrace(Exception e) {
        e.printStackTrace();
    }
}
