/*
 * Sends the custom makeup analytics. Each method builds at most one string parameter and logs a
 * single action event, so callers only pick the event and the flag value.
 */
package com.seldaro.makeupselfie.camera.customconcrete;

import com.seldaro.library.analytics.AnalyticsAgent;
import com.seldaro.library.analytics.EventType;

import java.util.HashMap;

/** Analytics events of the custom makeup (save, name, delete) in the selfie camera. */
public class ConcreteAnalytics {

    /** fromPanel: the delete came from the real-time makeup panel rather than the part panel. */
    public static void logDeleteEvent(boolean fromPanel) {
        // A capacity of 2 holds the one entry without a resize. The source is "panel" when
        // fromPanel is true and "part" otherwise.
        HashMap<String, String> map = new HashMap<>(2);
        map.put("source", fromPanel ? "panel" : "part");
        AnalyticsAgent.logEvent("selfie_custom_makeup_delete", EventType.ACTION, map);
    }

    /** confirmed: the name dialog was confirmed rather than cancelled. */
    public static void logNamePopup(boolean confirmed) {
        HashMap<String, String> map = new HashMap<>(2);
        // Cancelling the dialog is logged as well, with the value "cancel".
        map.put("action", confirmed ? "save" : "cancel");
        AnalyticsAgent.logEvent("selfie_custom_makeup_name", EventType.ACTION, map);
    }

    /**
     * This event is logged with no parameters, unlike the other two.
     */
    public static void logLimitedCollect() {
        AnalyticsAgent.logEvent("selfie_custom_makeup_limit", EventType.ACTION);
    }
}
