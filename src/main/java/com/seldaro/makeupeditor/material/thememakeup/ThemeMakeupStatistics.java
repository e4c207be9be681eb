/*
 * Static helpers that put string parameters into a map and log named analytics events through
 * CompositeTracker, one nested class per event group. TabStats turns category ids into tab names
 * before logging. It drops ids that map to null, such as -1003, and joins several ids with commas
 * for impressions.
 */
package com.seldaro.makeupeditor.material.thememakeup;

import com.seldaro.makeupcore.analytics.CompositeTracker;

import java.util.HashMap;
import java.util.List;

public interface ThemeMakeupStatistics {
    class PhotoSaveStats {
        public static void reportPhotoSave(String makeupId, String typeC, String barNum, String modeC) {
            HashMap<String, String> params = new HashMap<>(4);
            params.put("makeup_id", makeupId);
            params.put("type_c", typeC);
            params.put("mode_c", modeC);
            params.put("bar_num", barNum);
            CompositeTracker.getInstance().logEvent("preset_photosave", params);
        }
    }

    class DownloadStats {
        public static void reportPresetDownload(String makeupId, String typeC) {
            HashMap<String, String> params = new HashMap<>(2);
            params.put("makeup_id", makeupId);
            params.put("type_c", typeC);
            CompositeTracker.getInstance().logEvent("preset_download", params);
        }
    }

    class PhotoTakenStats {
        /**
         * mode_c is fixed to the real-time makeup label, and the progress int is logged as its
         * decimal string.
         */
        public static void reportPhotoTaken(String makeupId, String typeC, int progress) {
            HashMap<String, String> params = new HashMap<>(4);
            params.put("makeup_id", makeupId);
            params.put("type_c", typeC);
            params.put("mode_c", "实时美妆");
            params.put("bar_num", progress + "");
            CompositeTracker.getInstance().logEvent("preset_photoataken", params);
        }
    }

    class UseStats {
        public static void reportPresetUse(String makeupId, String typeC, String modeC) {
            HashMap<String, String> params = new HashMap<>(3);
            params.put("makeup_id", makeupId);
            params.put("type_c", typeC);
            params.put("mode_c", modeC);
            CompositeTracker.getInstance().logEvent("preset_use", params);
        }
    }

    class TabStats {
        public static void reportTabSwitch(long tabId, String modeC) {
            HashMap<String, String> params = new HashMap<>(2);
            String tabIdString = tabIdOf(tabId);
            // A tab whose id maps to null is not logged at all.
            if (tabIdString == null) {
                return;
            }
            params.put("tab_id", tabIdString);
            params.put("mode_c", modeC);
            CompositeTracker.getInstance().logEvent("preset_tab_switch", params);
        }

        public static void reportTabImpression(List<Long> tabIds, String modeC) {
            HashMap<String, String> params = new HashMap<>(2);
            StringBuilder builder = new StringBuilder();
            // Example: ids [-1002, -1003, 42] give "hot,42". A skipped id adds no comma, because
            // the separator is written only once the builder holds text.
            for (Long tabId : tabIds) {
                String tabIdString = tabIdOf(tabId);
                if (tabIdString == null) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(tabIdString);
            }
            String tabIdString = builder.toString();
            // If every id was skipped, no impression event is sent.
            if (tabIdString.isEmpty()) {
                return;
            }
            params.put("tab_id", tabIdString);
            params.put("mode_c", modeC);
            CompositeTracker.getInstance().logEvent("preset_tab_imp", params);
        }

        // 特殊分类id映射为统计用的tab名，-1003不参与统计
        private static String tabIdOf(long tabId) {
            // Any id not listed below, such as 42, is logged as its decimal string.
            String tabIdString;
            if (tabId == -1005L) {
                tabIdString = "AR";
            } else if (tabId == -1001L) {
                tabIdString = "my";
            } else if (tabId == -1002L) {
                tabIdString = "hot";
            } else if (tabId == -1004L) {
                tabIdString = "recent";
            } else if (tabId == -1003L) {
                tabIdString = null;
            } else {
                tabIdString = tabId + "";
            }
            return tabIdString;
        }
    }
}
