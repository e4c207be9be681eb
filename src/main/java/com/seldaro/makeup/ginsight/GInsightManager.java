/*
 * Keeps the time of the last report in the ginsight preferences.
 */
package com.seldaro.makeup.ginsight;

import com.seldaro.library.util.storage.PrefsUtils;

/**
 * The daily-active report of the push-insight service. The service itself is not reachable here,
 * so a report only records its time; the startup presenter reads it to report at most once a day.
 */
public class GInsightManager {
    private static final String PREFS = "ginsight";
    private static final String KEY_LAST_REPORT = "LAST_REPORT_TIME";

    public static long getLastReportTime() {
        // 0 means never reported. Otherwise it holds epoch milliseconds from report, which
        // overwrites the previous value.
        return PrefsUtils.getLongPref(PREFS, KEY_LAST_REPORT, 0L);
    }

    public static void report() {
        PrefsUtils.putLongPref(PREFS, KEY_LAST_REPORT, System.currentTimeMillis());
    }
}
