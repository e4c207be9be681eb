/*
 * Groups static loggers that turn report-screen actions into named analytics events sent through
 * AnalyticsAgent, some of them with a single-entry parameter map. The loggers keep no state and
 * can be called in any order. Each logger that takes a string sends nothing when that string is
 * null or empty.
 */
package com.seldaro.makeupassistant.report;

import android.text.TextUtils;

import com.seldaro.library.analytics.AnalyticsAgent;
import com.seldaro.library.analytics.EventType;
import com.seldaro.makeupassistant.share.AssistantAnalysisShareActivity;

import java.util.HashMap;
import java.util.Map;

public interface ReportAnalytics {

    class ShareTracker {

        /**
         * Records the share event, with the entrance's statistics key under the location key.
         */
        public static void logShare(AssistantAnalysisShareActivity.EntranceEnum entrance) {
            // Sized for the single entry each of these maps holds.
            Map<String, String> map = new HashMap<>(1);
            map.put("位置", entrance.getStatisticsKey());
            AnalyticsAgent.logEvent("ai_share", EventType.ACTION, map);
        }
    }

    class ReportMenuTracker {

        public static void logCheckYt() {
            AnalyticsAgent.logEvent("ai_ckyt");
        }

        /**
         * The part parameter carries the chosen skin menu entry as given.
         */
        public static void logSkinMenu(String skinType) {
            if (TextUtils.isEmpty(skinType)) {
                return;
            }

            Map<String, String> map = new HashMap<>(1);
            map.put("部位", skinType);
            AnalyticsAgent.logEvent("ai_menu_skin", map);
        }

        public static void logMakeupMenu(String makeup) {
            if (TextUtils.isEmpty(makeup)) {
                return;
            }

            Map<String, String> map = new HashMap<>(1);
            map.put("部位", makeup);
            AnalyticsAgent.logEvent("ai_menu_makeup", map);
        }

        /**
         * True labels the event with the makeup report page and false with the skin report page.
         */
        public static void logAuthorityClick(boolean skinOrMakeup) {
            Map<String, String> map = new HashMap<>(1);
            map.put("位置", skinOrMakeup ? "妆容报告页" : "肤质报告页");
            AnalyticsAgent.logEvent("ai_authoritative_click", map);
        }

        /**
         * True labels the restart as coming from the dialog tab, false as coming from the facial
         * report page.
         */
        public static void logRestart(boolean dialog) {
            Map<String, String> map = new HashMap<>(1);
            map.put("入口", dialog ? "对话框tab" : "面部报告页");
            AnalyticsAgent.logEvent("ai_restart", map);
        }

        public static void logNounExplain() {
            AnalyticsAgent.logEvent("ai_noun_explain");
        }

        public static void logResultBack() {
            AnalyticsAgent.logEvent("ai_resultback");
        }

        public static void logMakeupResultClick() {
            AnalyticsAgent.logEvent("ai_makeupresult_clk");
        }

        public static void logSkinResultClick() {
            AnalyticsAgent.logEvent("ai_skinresult_clk");
        }

        public static void logSkuTabClick() {
            AnalyticsAgent.logEvent("ai_skutab_clk");
        }
    }

    class SkinCheckTracker {

        /**
         * Same part-keyed shape as the menu loggers, but sent under its own event name.
         */
        public static void logSkinCheck(String part) {
            if (TextUtils.isEmpty(part)) {
                return;
            }

            Map<String, String> map = new HashMap<>(1);
            map.put("部位", part);
            AnalyticsAgent.logEvent("ai_ckyt2", map);
        }
    }
}
