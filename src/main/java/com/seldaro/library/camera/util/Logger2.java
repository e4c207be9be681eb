/*
 * Static logging switch for the camera utilities. Throttling is timed through one shared
 * lastLogTime, and a set of short alias methods route to the core methods. setEnabled also passes
 * the flag to TraceUtils, so turning logging on or off toggles both.
 */
package com.seldaro.library.camera.util;

public class Logger2 {

    private static boolean enabled = false;
    /**
     * Every throttled path (debug, info and error alike) shares this time, so a call on any one
     * restarts the interval for the others.
     */
    private static long lastLogTime = 0;

    public static void log(String tag, String msg) {
        logThrottled(tag, msg, 0);
    }

    public static void logThrottled(String tag, String msg, long intervalMs) {
        // Only this path checks enabled; logWithInterval and logErrorThrottled update the time
        // whatever the flag says.
        if (enabled) {
            long now = System.currentTimeMillis();
            // With an interval of 1000, take calls 300 ms and 1200 ms after an accepted one: the
            // first is refused, and the second is accepted and resets the time.
            if (now - lastLogTime >= intervalMs) {
                lastLogTime = now;
            }
        }
    }

    public static void logInfo(String tag, String msg) {
        logWithInterval(tag, msg, 0);
    }

    public static void logThrowable(String tag, Throwable t) {
    }

    public static void logException(String tag, String msg, Throwable t) {
    }

    public static void setEnabled(boolean enabled) {
        Logger2.enabled = enabled;
        // Both switches move together, so they cannot be set apart through this method.
        TraceUtils.setEnabled(enabled);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void logError(String tag, String msg) {
        logErrorThrottled(tag, msg, 0);
    }

    public static void logException(String tag, Throwable t) {
        // The throwable must not be null, because its message is read before the call.
        logWithInterval(tag, t.getMessage(), 0);
    }

    public static void logWithInterval(String tag, String msg, int t) {
        long now = System.currentTimeMillis();
        if (now - lastLogTime >= t) {
            lastLogTime = now;
        }
    }

    public static void logErrorThrottled(String tag, String msg, long intervalMs) {
        long now = System.currentTimeMillis();
        if (now - lastLogTime >= intervalMs) {
            lastLogTime = now;
        }
    }

    // Names the callers use, over the methods above.
    public static void debug(String tag, String msg) { log(tag, msg); }
    /**
     * Each alias forwards unchanged: d and debug go to log or logException, info and the string
     * warn forms to logInfo, the throwable forms to logThrowable, and e and error to logError.
     */
    public static void debug(String tag, String msg, Throwable t) { logException(tag, msg, t); }
    public static void d(String tag, String msg) { log(tag, msg); }
    public static void d(String tag, String msg, Throwable t) { logException(tag, msg, t); }
    public static void info(String tag, String msg) { logInfo(tag, msg); }
    public static void warn(String tag, String msg) { logInfo(tag, msg); }
    public static void warn(String tag, Throwable t) { logThrowable(tag, t); }
    public static void w(String tag, String msg) { logInfo(tag, msg); }
    public static void w(String tag, Throwable t) { logThrowable(tag, t); }
    public static void warning(String tag, String msg) { logInfo(tag, msg); }
    public static void logWarning(String tag, String msg) { logInfo(tag, msg); }
    public static void e(String tag, String msg) { logError(tag, msg); }
    public static void error(String tag, String msg) { logError(tag, msg); }
    public static void error(String tag, Throwable t) { logThrowable(tag, t); }
    public static void error(String tag, String msg, Throwable t) { logException(tag, msg, t); }
    /**
     * All three checks report the same enabled flag.
     */
    public static boolean isDebug() { return enabled; }
    public static boolean isDebugEnabled() { return enabled; }
    public static boolean isLoggable() { return enabled; }
}
