/*
 * Forwards events to at most one static listener; events dispatched while no listener is set are
 * dropped.
 */
package com.seldaro.makeupcore.config;

import com.google.gson.GsonBuilder;

public class EventDispatcher {
    private static Listener listener;

    public static void setListener(Listener listener2) {
        listener = listener2;
    }

    public static void dispatchEvent(GsonBuilder event) {
        // Reading the field into a local means a concurrent setListener(null) cannot clear it
        // between the null check and the call.
        Listener listener = EventDispatcher.listener;
        if (listener != null) {
            listener.onEvent(event);
        }
    }

    public interface Listener {
        void onEvent(GsonBuilder event);
    }
}
