/*
 * Stores, in its own preferences file, the one flag that records whether the bundled small parts
 * have been imported. LocalMaterialParseUtil.parseIfNeeded reads it before importing and sets it
 * afterwards. clear wipes the whole preferences file, so the next parseIfNeeded imports again.
 */
package com.seldaro.makeupeditor.material.local.part;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.storage.PrefsUtils;

public class LocalPartSettings {
    private static final String PREFS_THEME_LOCAL_PART_DATA = "yuface_data";
    private static final String PREF_IS_PARSER_LOCAL_PART = "IS_PARSER_LOCAL_PART";
    public static void setParsed(boolean isParsed) {
        PrefsUtils.putBooleanPref(PREFS_THEME_LOCAL_PART_DATA, PREF_IS_PARSER_LOCAL_PART, isParsed);
    }

    public static boolean isParsed() {
        // Defaults to false, so a fresh install, or one after clear, runs the import.
        boolean pref = PrefsUtils.getBooleanPref(PREFS_THEME_LOCAL_PART_DATA,
                PREF_IS_PARSER_LOCAL_PART,
                false);
        return pref;
    }

    public static void clear() {
        PrefsUtils.clearPrefs(BaseApplication.getBaseApplication(), PREFS_THEME_LOCAL_PART_DATA);
    }
}
