/*
 * Keeps try-home state in one named preferences file. The only value written here is a long
 * timestamp under the UPDATE_TIME key, through PrefsUtils.
 */
package com.seldaro.makeuptry.tryhome.prefs;

import com.seldaro.library.util.storage.PrefsUtils;

/**
 * Flags of the try-makeup home stored in the "TRY_HOME" preferences file.
 */
public class TryHomePrefs {

    private static final String PREFS_MAIN = "TRY_HOME";
    private static final String UPDATE_TIME = "UPDATE_TIME";

    /** Time of the last try-home data update; 0 makes the next start fetch it again. */
    public static void setUpdateTime(long time) {
        PrefsUtils.putLongPref(PREFS_MAIN, UPDATE_TIME, time);
    }
}
