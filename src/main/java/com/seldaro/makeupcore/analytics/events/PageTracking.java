/*
 * Marks page visits as started and stopped in AnalyticsAgent. Each start and stop pair shares one
 * label, so a change to one label must be made to the other as well.
 */
package com.seldaro.makeupcore.analytics.events;

import com.seldaro.library.analytics.AnalyticsAgent;

public class PageTracking {
    public static class EmptyPageTracker {
    }

    /** The normal (beauty) camera page. */
    public static class CameraPage {
        public static void startPage() {
            AnalyticsAgent.startPage("camera page");
        }

        public static void stopPage() {
            AnalyticsAgent.stopPage("camera page");
        }
    }

    /**
     * Times the photo editor page under its own label.
     */
    public static class PageTimer {
        public static void startPage() {
            AnalyticsAgent.startPage("editor_photo page");
        }

        public static void stopPage() {
            AnalyticsAgent.stopPage("editor_photo page");
        }
    }
}
