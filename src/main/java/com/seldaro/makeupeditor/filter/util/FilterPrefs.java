/*
 * Thin wrapper over PrefsUtils storing, in the MAKEUP_FILTER preferences, the last used filter id,
 * which defaults to "original", and the flag FilterLoader checks to import the bundled filters
 * only once.
 */
package com.seldaro.makeupeditor.filter.util;

import com.seldaro.library.util.storage.PrefsUtils;

public class FilterPrefs {

    public static void setLastUsedFilterId(String value) {
        PrefsUtils.putStringPref("MAKEUP_FILTER", "LAST_USED_FILTER_ID", value);
    }

    public static void setLocalDataParsed(boolean isParsed) {
        PrefsUtils.putBooleanPref("MAKEUP_FILTER", "IS_LOCAL_PARSED_420", isParsed);
    }

    public static boolean isLocalDataParsed() {
        // Defaults to false, so until setLocalDataParsed(true) is stored each loadFilters call
        // attempts the import.
        return PrefsUtils.getBooleanPref("MAKEUP_FILTER", "IS_LOCAL_PARSED_420", false);
    }

    public static String getLastUsedFilterId() {
        return PrefsUtils.getStringPref(
                "MAKEUP_FILTER",
                "LAST_USED_FILTER_ID",
                "original"
        );
    }
}
