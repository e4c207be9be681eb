/*
 * requestInnerPush reports to the listener synchronously on the caller's thread, always in the
 * order onRequestStart, onNoPush, onRequestFinish, and calls none of the listener's other methods.
 * recordShown stores the current time through InnerPushPrefs.
 */
package com.seldaro.makeup.push.innerpush;

import android.content.Context;

import org.json.JSONObject;

/**
 * Asks for the in-app push of this launch. No push service is part of this build, so every
 * request finds no push.
 */
public final class InnerPushHelper {
    private static boolean skipped;

    private InnerPushHelper() {
    }

    public static void skipInnerPush() {
        skipped = true;
    }

    public static void requestInnerPush(Context context, InnerPushListener listener) {
        listener.onRequestStart();
        listener.onNoPush();
        listener.onRequestFinish();
    }

    public static void recordShown(Context context) {
        // Milliseconds since the epoch, read back by InnerPushPrefs.getLastTime.
        InnerPushPrefs.setLastTime(context, System.currentTimeMillis());
    }

    public interface InnerPushListener {
        void onRequestStart();

        void onRequestFailed(String dialogTitle);

        void onPushLoaded(InnerPushBean info);

        void onResponse(JSONObject response);

        void onPushShown(InnerPushBean info);

        void onPushClicked(InnerPushBean info);

        void onNoPush();

        void onRequestFinish();
    }
}
