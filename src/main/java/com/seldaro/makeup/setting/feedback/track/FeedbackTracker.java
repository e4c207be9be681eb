/*
 * onOpen logs one analytics event, feedback_open, with the source under the key from; a null
 * source goes into the map as a null value.
 */
package com.seldaro.makeup.setting.feedback.track;

import com.seldaro.library.analytics.AnalyticsAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics of the feedback screen.
 */
public final class FeedbackTracker {

    private FeedbackTracker() {
    }

    public static void onOpen(String from) {
        Map<String, String> params = new HashMap<>();
        params.put("from", from);
        AnalyticsAgent.logEvent("feedback_open", params);
    }
}
