/*
 * Null-guarded entry points that forward analytics events to MTAnalyticsAdapter and differ only in
 * the event type sent.
 */
package com.seldaro.analytics.event;

import android.content.Context;

import com.seldaro.analytics.event.adapter.MTAnalyticsAdapter;

import java.util.HashMap;

public class AnalyticsEvents {

    /**
     * Posts with the associated type (3) through postDefaultTypeEvent.
     */
    public static void postEvent(Context context, int source, String eventId, HashMap<String, String> eventParams) {
        if(context == null) {
            return;
        }
        MTAnalyticsAdapter.postDefaultTypeEvent(context,source, eventId, eventParams);
    }

    /**
     * Posts with the push type (1).
     */
    public static void postEventWithType(Context context, int source, String eventId, HashMap<String, String> eventParams) {
        if(context == null) {
            return;
        }
        MTAnalyticsAdapter.postEventData(context, source, eventId, MTAnalyticsAdapter.EVENT_TYPE_PUSH, eventParams);
    }

}
