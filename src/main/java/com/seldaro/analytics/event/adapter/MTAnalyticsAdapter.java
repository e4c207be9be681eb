package com.seldaro.analytics.event.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.seldaro.mtcpdownload.util.DownloadLogUtils;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.BroadcastHub;

public class MTAnalyticsAdapter {

    /**
     * Read once when the class loads, so later changes to DownloadLogUtils.isEnabled are not seen
     * here.
     */
    private static final boolean loggingEnabled = DownloadLogUtils.isEnabled;
    public static final String EXTRA_LOG_EVENT_PARAMS = "KEY_LOG_EVENT_PARAMS";
    public static final String EXTRA_LOG_EVENT_SOURCE = "KEY_LOG_EVENT_SOURCE";
    private static final String ACTION_EVENT_POST = "com.seldaro.library.analytics.ACTION_EVENT_POST";
    public static final String EXTRA_LOG_EVENT_TYPE = "KEY_LOG_EVENT_TYPE";
    public static final int EVENT_TYPE_PUSH = 1;
    public static final int EVENT_TYPE_ASSOCIATED = 3;

    public static final String EXTRA_LOG_EVENT_ID = "KEY_LOG_EVENT_ID";
    /**
     * Packs the event into an intent carrying the source, type, id and params, then dispatches it
     * locally under the post action. The call is logged before the null check, so a null context
     * is still logged and then dropped.
     */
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
        intent.putExtra(EXTRA_LOG_EVENT_PARAMS, eventParams);
        // Local broadcast dispatch, inlined
        BroadcastHub hub;
        // The shared hub is created lazily under a lock, so concurrent first posts build only one.
        // It holds the application context so it does not keep an activity alive.
        synchronized (BroadcastHub.instanceLock) {
            if (BroadcastHub.instance == null) {
                BroadcastHub.instance = new BroadcastHub(context.getApplicationContext());
            }
            hub = BroadcastHub.instance;
        }
        // Receiver lookup runs under the hub's lock so the registered lists cannot change
        // mid-dispatch.
        synchronized (hub.receiversLock) {
            intent.getAction();
            String type = intent.resolveTypeIfNeeded(hub.appContext.getContentResolver());
            intent.getData();
            String scheme = intent.getScheme();
            intent.getCategories();
            // Verbose resolution logging only happens when the intent carries the debug-resolution
            // flag.
            boolean debug = (intent.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0;
            if (debug) {
                Log.v("LocalBroadcastManager", "Resolving type " + type + " scheme " + scheme + " of intent " + intent);
            }
            // Receivers are found by action alone. If nothing is registered for the post action,
            // or the list is empty, the event goes nowhere.
            ArrayList entries = hub.actions.get(intent.getAction());
            if (entries != null) {
                if (debug) {
                    Log.v("LocalBroadcastManager", "Action list: " + entries);
                }
                if (entries.size() > 0) {
                    BroadcastHub.ReceiverEntry entry = (BroadcastHub.ReceiverEntry) entries.get(0);
                    if (debug) {
                        Log.v("LocalBroadcastManager", "Matching against filter null");
                    }
                    throw null;
                }
            }
        }
    }

    public static void postDefaultTypeEvent(Context context, int eventSource, String eventId,
                                         HashMap<String, String> eventParams) {
        postEventData(context, eventSource, eventId, EVENT_TYPE_ASSOCIATED, eventParams);
    }
}
