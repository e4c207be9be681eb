/*
 * Forwards analytics events to a reporter that can be set or replaced at any time, dropping events
 * while none is set.
 */
package com.seldaro.library.camera.component.videorecorder;

import org.json.JSONObject;

import com.seldaro.library.renderarch.arch.analytics.AnalyticsReporter;

public class EventReporter {
    private volatile AnalyticsReporter reporter;

    public void setReporter(AnalyticsReporter reporter) {
        this.reporter = reporter;
    }

    public void report(String eventId, JSONObject json) {
        // The volatile field is read once, so a concurrent change cannot null it between the check
        // and the call.
        AnalyticsReporter r = reporter;
        if (null != r) {
            r.reportJson(eventId, json);
        }
    }
}
