/*
 * Keeps theme makeup flags in the "THEME_MAKEUP" preferences group through PrefsUtils, with a
 * setter and mostly a getter for each key. Many setters only ever write true, and each getter
 * returns false, or "" for the update flag, when the key is absent. The special and AR request
 * flags are per id, made by appending an id to a key prefix. setHasNewThemeMakeup also writes the
 * camera button flag, so the two are set together.
 */
package com.seldaro.makeupeditor.material.thememakeup.helper;

import com.seldaro.library.util.storage.PrefsUtils;

public class ThemeMakeupPrefs
{
    /**
     * Name of the one preferences group that holds every key below.
     */
    private static final String PREFS_MAIN =                            "THEME_MAKEUP";

    private static final String REQUEST_CATEGORY_SUCCESS =              "REQUEST_CATEGORY_SUCCESS";
    /**
     * Prefix ending in an underscore; an id is appended, so id 12 gives
     * "REQUEST_SPECIAL_CATEGORY_SUCCESS_12".
     */
    private static final String REQUEST_SPECIAL_CATEGORY_SUCCESS_ =     "REQUEST_SPECIAL_CATEGORY_SUCCESS_";
    /**
     * Own prefix, so an AR flag and a special flag for the same id use different keys.
     */
    private static final String REQUEST_AR_CATEGORY_SUCCESS_ =          "REQUEST_AR_CATEGORY_SUCCESS_";
    private static final String REQUEST_SELFIE_MATERIAL_SUCCESS =       "REQUEST_SELFIE_MATERIAL_SUCCESS";
    private static final String CATEGORY_API_UPDATE_FLAG =              "CATEGORY_API_UPDATE_FLAG";
    private static final String HAS_NEW_THEME_MAKEUP =                  "HAS_NEW_THEME_MAKEUP";
    /**
     * Has no getter here; written by setCameraRealTimeBtnNewFlag and through setHasNewThemeMakeup.
     */
    private static final String CAMERA_REAL_TIME_BTN_NEW_FLAG =         "CAMERA_REAL_TIME_BTN_NEW_FLAG";

    private static final String CLEAN_MAKEUP_GUIDE_SHOWN =              "CLEAN_MAKEUP_GUIDE_SHOWN";
    private static final String RECENT_MAKEUP_GUIDE_SHOWN =             "RECENT_MAKEUP_GUIDE_SHOWN";
    private static final String HAS_RECENT_MAKEUP =                     "HAS_RECENT_MAKEUP";

    /**
     * Once true, ThemeMakeupLoader.loadMakeup returns without parsing the bundled list.
     */
    private static final String IS_LOCAL_PARSED =                       "IS_LOCAL_PARSED";

    public static void setSpecialCategorySuccess(int concreteId) {
        // Writes only true; the id makes a separate key, so each id keeps its own flag and no
        // method here clears it.
        PrefsUtils.putBooleanPref(PREFS_MAIN, REQUEST_SPECIAL_CATEGORY_SUCCESS_ + concreteId, true);
    }

    public static void setCategoryApiUpdateFlag(String value) {
        // Stored as given; read back by getCategoryApiUpdateFlag with "" as the default.
        PrefsUtils.putStringPref(PREFS_MAIN, CATEGORY_API_UPDATE_FLAG, value);
    }

    public static void setLocalParsed(boolean value) {
        PrefsUtils.putBooleanPref(PREFS_MAIN, IS_LOCAL_PARSED, value);
    }

    public static boolean isLocalParsed() {
        return PrefsUtils.getBooleanPref(PREFS_MAIN, IS_LOCAL_PARSED, false);
    }

    public static String getCategoryApiUpdateFlag() {
        return PrefsUtils.getStringPref(PREFS_MAIN, CATEGORY_API_UPDATE_FLAG, "");
    }

    public static void setHasNewThemeMakeup(boolean value) {
        PrefsUtils.putBooleanPref(PREFS_MAIN, HAS_NEW_THEME_MAKEUP, value);
        // The camera button flag gets the same value, true or false; setting the camera flag alone
        // leaves this one as it was.
        setCameraRealTimeBtnNewFlag(value);
    }

    public static boolean isSpecialCategorySuccess(int concreteId) {
        return PrefsUtils.getBooleanPref(PREFS_MAIN, REQUEST_SPECIAL_CATEGORY_SUCCESS_ + concreteId, false);
    }

    public static void setArCategorySuccess(int categoryId) {
        // Same per-id scheme as the special flag, under the AR prefix.
        PrefsUtils.putBooleanPref(PREFS_MAIN, REQUEST_AR_CATEGORY_SUCCESS_ + categoryId, true);
    }

    public static void setCameraRealTimeBtnNewFlag(boolean value) {
        PrefsUtils.putBooleanPref(PREFS_MAIN, CAMERA_REAL_TIME_BTN_NEW_FLAG, value);
    }

    public static boolean hasNewThemeMakeup() {
        return PrefsUtils.getBooleanPref(PREFS_MAIN, HAS_NEW_THEME_MAKEUP, false);
    }

    public static void setCategorySuccess() {
        // One-way: only true is written, and nothing here resets it.
        PrefsUtils.putBooleanPref(PREFS_MAIN, REQUEST_CATEGORY_SUCCESS, true);
    }

    public static boolean isArCategorySuccess(int categoryId) {
        return PrefsUtils.getBooleanPref(PREFS_MAIN, REQUEST_AR_CATEGORY_SUCCESS_ + categoryId, false);
    }

    public static boolean isCategorySuccess() {
        return PrefsUtils.getBooleanPref(PREFS_MAIN, REQUEST_CATEGORY_SUCCESS, false);
    }

    public static void setSelfieMaterialSuccess() {
        PrefsUtils.putBooleanPref(PREFS_MAIN, REQUEST_SELFIE_MATERIAL_SUCCESS, true);
    }

    public static boolean isSelfieMaterialSuccess() {
        return PrefsUtils.getBooleanPref(PREFS_MAIN, REQUEST_SELFIE_MATERIAL_SUCCESS, false);
    }

     /**
      * The guide and recent flags below are one-way as well: their setters take no value and write
      * true.
      */
     public static void setCleanMakeupGuideShown() {
        PrefsUtils.putBooleanPref(PREFS_MAIN, CLEAN_MAKEUP_GUIDE_SHOWN, true);
    }

    public static boolean isCleanMakeupGuideShown() {
        return PrefsUtils.getBooleanPref(PREFS_MAIN, CLEAN_MAKEUP_GUIDE_SHOWN, false);
    }

    public static void setRecentMakeupGuideShown() {
        PrefsUtils.putBooleanPref(PREFS_MAIN, RECENT_MAKEUP_GUIDE_SHOWN, true);
    }

    public static boolean isRecentMakeupGuideShown() {
        return PrefsUtils.getBooleanPref(PREFS_MAIN, RECENT_MAKEUP_GUIDE_SHOWN, false);
    }

    public static void setHasRecentMakeup() {
        PrefsUtils.putBooleanPref(PREFS_MAIN, HAS_RECENT_MAKEUP, true);
    }

    public static boolean hasRecentMakeup() {
        return PrefsUtils.getBooleanPref(PREFS_MAIN, HAS_RECENT_MAKEUP, false);
    }
}
