/*
 * Reports entry into the editor to the analytics agent as one named action event.
 */
package com.seldaro.makeupalbum.util;

import com.seldaro.library.analytics.AnalyticsAgent;
import com.seldaro.library.analytics.EventType;

public class EditorAnalytics {
    public static void logEditorEnter() {
        AnalyticsAgent.logEvent("editor_enter", EventType.ACTION);
    }
}
