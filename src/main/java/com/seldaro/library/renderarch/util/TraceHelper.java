/*
 * Wraps android.os.Trace section calls and logs each begin and end through DebugLog when it is
 * enabled. The enabled flag, true here and never changed in this class, gates the Trace calls.
 */
package com.seldaro.library.renderarch.util;

import android.os.Trace;

import com.seldaro.library.camera.util.DebugLog;

import android.os.Build;

public class TraceHelper {
    private static boolean enabled = true;

    public static void beginSection(String sectionName) {
        if (DebugLog.isEnabled()) {
            DebugLog.log("TraceCompat", "beginSection " + sectionName);
        }
        // The SDK level read has no effect on which Trace call is made.
        if (enabled) {
            int sdkInt = Build.VERSION.SDK_INT;
            Trace.beginSection(sectionName);
        }
    }

    /**
     * Must pair with an earlier beginSection on the same thread, since Trace.endSection ends that
     * thread's most recent section.
     */
    public static void endSection() {
        if (DebugLog.isEnabled()) {
            DebugLog.log("TraceCompat", "endSection");
        }
        if (enabled) {
            int sdkInt = Build.VERSION.SDK_INT;
            Trace.endSection();
        }
    }
}
