/*
 * Persists the beauty editor's settings in the "MAKEUP_EDIT" preference store through PrefsUtils:
 * the current beauty type, a per-type new-sign flag, and one integer strength per adjustment such
 * as smoothing, whitening, eyes, face, chin, nose, mouth and forehead. Each value has a static
 * getter and setter that use the same key string, so the pair stays in step only while both
 * strings match. The strength getters take the caller's default, which is returned until the
 * setter has stored a value.
 */
package com.seldaro.makeupsenior.processing;

import com.seldaro.library.util.storage.PrefsUtils;

public class BeautyPrefs {
    /**
     * Returns 0 when setBeautyType has stored nothing yet.
     */
    public static int getBeautyType() {
        return PrefsUtils.getIntPrefOrDefault("MAKEUP_EDIT","BEAUTY_CURRENT_TYPE",0);
    }

    /**
     * The key is built by appending the type number, so type 3 reads "BEAUTY_PART_NEW_SIGN3"; each
     * type keeps its own flag, and an unset flag reads as false.
     */
    public static boolean isPartNewSign(int beautyType) {
        return PrefsUtils.getBooleanPrefOrDefault("MAKEUP_EDIT"
            ,"BEAUTY_PART_NEW_SIGN"+beautyType,false);
    }

    /**
     * Writes under the same per-type key that isPartNewSign reads, so setting type 3 leaves every
     * other type's flag unchanged.
     */
    public static void setPartNewSign(int beautyType,boolean show) {
        PrefsUtils.putBooleanPref("MAKEUP_EDIT","BEAUTY_PART_NEW_SIGN"+beautyType,show);
    }

    /**
     * The stored value comes back as it was saved, with no range check here, so any clamping has
     * to happen in the caller.
     */
    public static int getSmoothValue(int defValue) {
        return PrefsUtils.getIntPrefOrDefault("MAKEUP_EDIT","BEAUTY_SMOOTH_VALUE",defValue);
    }

    public static void setSmoothValue(int value) {
        PrefsUtils.putIntPref("MAKEUP_EDIT","BEAUTY_SMOOTH_VALUE",value);
    }

    public static int getWhitenValue(int defValue) {
        return PrefsUtils.getIntPrefOrDefault("MAKEUP_EDIT","BEAUTY_WHITEN_VALUE",defValue);
    }

    public static void setWhitenValue(int value) {
        PrefsUtils.putIntPref("MAKEUP_EDIT","BEAUTY_WHITEN_VALUE",value);
    }

    public static int getBigEyesValue(int defValue) {
        return PrefsUtils.getIntPrefOrDefault("MAKEUP_EDIT","BEAUTY_BIG_EYES_VALUE",defValue);
    }

    public static void setBigEyesValue(int value) {
        PrefsUtils.putIntPref("MAKEUP_EDIT","BEAUTY_BIG_EYES_VALUE",value);
    }

    public static int getThinFaceValue(int defValue) {
        return PrefsUtils.getIntPrefOrDefault("MAKEUP_EDIT","BEAUTY_THIN_FACE_VALUE",defValue);
    }

    public static void setThinFaceValue(int value) {
        PrefsUtils.putIntPref("MAKEUP_EDIT","BEAUTY_THIN_FACE_VALUE",value);
    }

    public static int getChinValue(int defValue) {
        return PrefsUtils.getIntPrefOrDefault("MAKEUP_EDIT","BEAUTY_CHIN_VALUE",defValue);
    }

    public static void setChinValue(int value) {
        PrefsUtils.putIntPref("MAKEUP_EDIT","BEAUTY_CHIN_VALUE",value);
    }

    public static int getNoseValue(int defValue) {
        return PrefsUtils.getIntPrefOrDefault("MAKEUP_EDIT","BEAUTY_NOSE_VALUE",defValue);
    }

    public static void setNoseValue(int value) {
        PrefsUtils.putIntPref("MAKEUP_EDIT","BEAUTY_NOSE_VALUE",value);
    }

    public static int getNoseBridgeValue(int defValue) {
        return PrefsUtils.getIntPrefOrDefault("MAKEUP_EDIT","BEAUTY_NOSE_BRIDGE_VALUE",defValue);
    }

    public static void setNoseBridgeValue(int value) {
        PrefsUtils.putIntPref("MAKEUP_EDIT","BEAUTY_NOSE_BRIDGE_VALUE",value);
    }

    public static int getNoseTipValue(int defValue) {
        return PrefsUtils.getIntPrefOrDefault("MAKEUP_EDIT","BEAUTY_NOSE_TIP_VALUE",defValue);
    }

    public static void setNoseTipValue(int value) {
        PrefsUtils.putIntPref("MAKEUP_EDIT","BEAUTY_NOSE_TIP_VALUE",value);
    }

    public static int getMouthValue(int defValue) {
        return PrefsUtils.getIntPrefOrDefault("MAKEUP_EDIT","BEAUTY_MOUTH_VALUE",defValue);
    }

    public static void setMouthValue(int value) {
        PrefsUtils.putIntPref("MAKEUP_EDIT","BEAUTY_MOUTH_VALUE",value);
    }

    public static int getMouthHeightValue(int defValue) {
        return PrefsUtils.getIntPrefOrDefault("MAKEUP_EDIT","BEAUTY_MOUTH_HEIGHT_VALUE",defValue);
    }

    public static void setMouthHeightValue(int value) {
        PrefsUtils.putIntPref("MAKEUP_EDIT","BEAUTY_MOUTH_HEIGHT_VALUE",value);
    }

    public static int getForeheadValue(int defValue) {
        return PrefsUtils.getIntPrefOrDefault("MAKEUP_EDIT","BEAUTY_FOREHEAD_VALUE",defValue);
    }

    public static void setForeheadValue(int value) {
        PrefsUtils.putIntPref("MAKEUP_EDIT","BEAUTY_FOREHEAD_VALUE",value);
    }

    /**
     * Stores the value that getBeautyType reads back; it is not checked against any list of types.
     */
    public static void setBeautyType(int beautyType) {
        PrefsUtils.putIntPref("MAKEUP_EDIT","BEAUTY_CURRENT_TYPE",beautyType);
    }
}
