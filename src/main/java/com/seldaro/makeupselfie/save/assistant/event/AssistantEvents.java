/*
 * Logs one parameterless analytics event when the makeup assistant entry on the share screen is
 * clicked. The class keeps no state.
 */
package com.seldaro.makeupselfie.save.assistant.event;

import com.seldaro.library.analytics.AnalyticsAgent;

/**
 * Analytics events of the makeup assistant entry on the selfie share screen.
 */
public class AssistantEvents {

    /**
     * The assistant entry below the saved photo was clicked.
     */
    public static void onAssistantClick() {
        AnalyticsAgent.logEvent("camera_save_assistant_click");
    }
}
