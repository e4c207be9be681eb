/*
 * Wraps values in the MAKEUP_DATA preferences: a start counter, guide and user-plan flags, and
 * several feature switches, most of which have no getter in this class.
 */
package com.seldaro.makeup.settings;

import com.seldaro.library.util.storage.PrefsUtils;
import com.seldaro.makeup.app.MainApplication;

public class MakeupPrefs {
    public static void setStartCount(int number) {
        PrefsUtils.putIntPref("MAKEUP_DATA", "START_COUNT", number);
    }

    public static void setShowGuidePage(Boolean value) {
        PrefsUtils.putBooleanPref("MAKEUP_DATA", "SHOWGUIDEPAGE", value);
    }

    public static void setCheckRecommendBox(boolean value) {
        PrefsUtils.putBooleanPref("MAKEUP_DATA", "CHECK_RECOMMOND_BOX", value);
    }

    /**
     * Reads true until it is set to false, including after initPrefs clears the file.
     */
    public static boolean isFacebookSdkAd() {
        return PrefsUtils.getBooleanPrefOrDefault("MAKEUP_DATA", "KEY_FACEBOOK_SDK_AD", true);
    }

    public static void setShowedUserPlan(Boolean value) {
        PrefsUtils.putBooleanPref("MAKEUP_DATA", "SHOWED_USER_PLAN", value);
    }

    public static void setSegment(boolean value) {
        PrefsUtils.putBooleanPref("MAKEUP_DATA", "SEGMENT", value);
    }

    public static boolean isShowGuidePage() {
        // When unset, the guide page still counts as one to show.
        return PrefsUtils.getBooleanPref("MAKEUP_DATA", "SHOWGUIDEPAGE", true);
    }

    public static void setSwitchCompare(boolean value) {
        PrefsUtils.putBooleanPref("MAKEUP_DATA", "SWITCH_COMPARE", value);
    }

    public static boolean isShowedUserPlan() {
        // When unset, the user plan counts as not shown yet.
        return PrefsUtils.getBooleanPref("MAKEUP_DATA", "SHOWED_USER_PLAN", false);
    }

    public static int getStartCount() {
        // Reads 0 when never written or after initPrefs.
        return PrefsUtils.getIntPrefOrDefault("MAKEUP_DATA", "START_COUNT", 0);
    }

    public static void setSwitchGuide(boolean value) {
        PrefsUtils.putBooleanPref("MAKEUP_DATA", "SWITCH_GUIDE", value);
    }

    //初始化本地数据
    public static void initPrefs() {
        // Clears the whole MAKEUP_DATA file, so every getter here returns its default: start count
        // 0, guide page true, user plan false, Facebook ad true.
        PrefsUtils.clearPrefs(MainApplication.getApplication(), "MAKEUP_DATA");
    }

    public static void setFacebookSdkAd(boolean value) {
        PrefsUtils.putBooleanPref("MAKEUP_DATA", "KEY_FACEBOOK_SDK_AD", value);
    }

    public static void setGomeiyanSwitch(boolean value) {
        PrefsUtils.putBooleanPref("MAKEUP_DATA", "KEY_GOMEIYAN_SWITCH", value);
    }


    public static void setDspSwitch(boolean value) {
        PrefsUtils.putBooleanPref("MAKEUP_DATA", "KEY_DSP_SWITCH", value);
    }

    public static void setTipsHwSwitch(boolean value) {
        PrefsUtils.putBooleanPref("MAKEUP_DATA", "KEY_TIPS_HW_SWITCH", value);
    }

}
