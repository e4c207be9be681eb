/*
 * Adds its own on-off switch in front of Logger2. Messages pass only while both this flag and
 * Logger2's are on, and Logger2 applies the throttle.
 */
package com.seldaro.library.camera.util;

public class DebugLog {
    private static boolean enabled = false;

    public static void log(String tag, String msg) {
        logThrottled(tag, msg, 0);
    }

    public static void logThrottled(String tag, String msg, long intervalMs) {
        if (enabled) {
            Logger2.logThrottled(tag, msg, intervalMs);
        }
    }

    public static void setEnabled(boolean enabled) {
        DebugLog.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled && Logger2.isEnabled();
    }
}
