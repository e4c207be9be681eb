/*
 * Wraps android.os.Trace section calls behind a static flag that starts true. Each beginSection
 * must be matched by an endSection on the same thread, so changing the flag between the two calls
 * leaves a section unbalanced.
 */
package com.seldaro.library.camera.util;

import android.os.Trace;

public class TraceUtils {

    private static boolean enabled = true;

    public static void beginSection(String sectionName) {
        if (enabled) {
            Trace.beginSection(sectionName);
        }
    }

    public static void endSection() {
        if (enabled) {
            Trace.endSection();
        }
    }

    public static void setEnabled(boolean enabled) {
        TraceUtils.enabled = enabled;
    }
}
