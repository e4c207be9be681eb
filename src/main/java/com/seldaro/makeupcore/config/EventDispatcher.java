package com.seldaro.makeupcore.config;

import unnamed.DispatchedEvent;

public class EventDispatcher {
    private static Listener listener;

    public static void setListener(Listener listener2) {
        listener = listener2;
    }

    public static void dispatchEvent(DispatchedEvent event) {
        Listener listener = EventDispatcher.listener;
        if (listener != null) {
            listener.onEvent(event);
        }
    }

    public interface Listener {
        void onEvent(DispatchedEvent event);
    }
}
