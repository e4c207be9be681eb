/*
 * Static analytics helpers for the material center, grouped by feature into holder classes. Each
 * call sends one event with one key and value through CompositeTracker.
 */
package com.seldaro.makeupmaterialcenter.center;

import com.seldaro.makeupcore.analytics.CompositeTracker;

import java.util.HashMap;

/**
 * Analytics events of the material center.
 */
public final class AnalyticsEvents {
    private AnalyticsEvents() {
    }

    /**
     * Builds a one-entry parameter map for each event.
     */
    private static void log(String event, String key, String value) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put(key, value);
        CompositeTracker.getInstance().logEvent(event, params);
    }

    /** Downloads started inside the center. */
    public static final class InsideDownloadLogger {
        private InsideDownloadLogger() {
        }

        public static void logInsideDownloadByName(String makeupId) {
            log("material_center_download", "makeup", makeupId);
        }

        public static void logInsideDownload(int fromTabId, long categoryId) {
            // The value joins tab and category with an underscore: tab 2 and category 15 give
            // "2_15".
            log("material_center_download_all", "category", fromTabId + "_" + categoryId);
        }
    }

    /** Where a makeup was compared from. */
    public static final class CompareLogger {
        private CompareLogger() {
        }

        public static void logCompare(String from) {
            log("material_compare", "from", from);
        }
    }

    /** "Use now" taps. */
    public static final class UseNowLogger {
        private UseNowLogger() {
        }

        public static void logUseNow(String makeupId) {
            log("material_center_use_now", "makeup", makeupId);
        }
    }

    /** The camera opened from the center. */
    public static final class CameraEntryLogger {
        private CameraEntryLogger() {
        }

        public static void logEntry() {
            log("material_center_camera", "from", "material_center");
        }
    }
}
