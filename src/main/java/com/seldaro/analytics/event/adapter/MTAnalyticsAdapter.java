/*
 * Packs an analytics event's source, type, ID and parameter map into an intent and sends it as a
 * local broadcast inside the app process. postDefaultTypeEvent is postEventData with the
 * associated type. Nothing is sent for a null context, though the call is still logged when
 * logging is on.
 */
package com.seldaro.analytics.event.adapter;

import android.content.Context;
import android.content.Intent;

import com.seldaro.mtcpdownload.util.DownloadLogUtils;

import java.util.HashMap;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MTAnalyticsAdapter {

    /**
     * Copied once when the class loads, so later changes to DownloadLogUtils.isEnabled have no
     * effect here.
     */
    private static final boolean loggingEnabled = DownloadLogUtils.isEnabled;
    public static final String EXTRA_LOG_EVENT_PARAMS = "KEY_LOG_EVENT_PARAMS";
    public static final String EXTRA_LOG_EVENT_SOURCE = "KEY_LOG_EVENT_SOURCE";
    /**
     * To get events, receivers must register for this action on the same LocalBroadcastManager and
     * read the extras under the keys declared here.
     */
    private static final String ACTION_EVENT_POST = "com.seldaro.library.analytics.ACTION_EVENT_POST";
    public static final String EXTRA_LOG_EVENT_TYPE = "KEY_LOG_EVENT_TYPE";
    public static final int EVENT_TYPE_PUSH = 1;
    public static final int EVENT_TYPE_ASSOCIATED = 3;

    public static final String EXTRA_LOG_EVENT_ID = "KEY_LOG_EVENT_ID";
    public static void postEventData(Context context, int eventSource, String eventId,
                                         int eventType, HashMap<String, String> eventParams) {
        if (loggingEnabled)
            DownloadLogUtils.d("MTAnalyticsAdapter", "postEventData() called with: "
                    + "context = [" + context + "], eventSource = [" + eventSource + "], eventId = ["
                    + eventId + "], eventType = [" + eventType + "], eventParams = ["
                    + eventParams + "]");
        if (context == null) return;
        Intent intent = new Intent(ACTION_EVENT_POST);
        intent.putExtra(EXTRA_LOG_EVENT_SOURCE, eventSource);
        intent.putExtra(EXTRA_LOG_EVENT_TYPE, eventType);
        intent.putExtra(EXTRA_LOG_EVENT_ID, eventId);
        // A HashMap is Serializable, so the parameters travel as a Serializable extra.
        intent.putExtra(EXTRA_LOG_EVENT_PARAMS, eventParams);
        // Local broadcast dispatch: receivers registered for the post action get the event.
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    public static void postDefaultTypeEvent(Context context, int eventSource, String eventId,
                                         HashMap<String, String> eventParams) {
        postEventData(context, eventSource, eventId, EVENT_TYPE_ASSOCIATED, eventParams);
    }
}
