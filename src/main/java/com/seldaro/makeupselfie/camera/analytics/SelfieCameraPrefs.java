/*
 * Reads and writes two boolean flags in the "SELFIE_CAMERA" preference group through PrefsUtils:
 * the spot-removal beauty switch and whether the custom makeup mode guide has been shown. Both
 * read as false until they are written.
 */
package com.seldaro.makeupselfie.camera.analytics;

import com.seldaro.library.util.storage.PrefsUtils;

public class SelfieCameraPrefs {

    private static final String KEY_BEAUTY_REMOVE_SPOTS_ENABLE = "BEAUTY_REMOVE_SPOTS_ENABLE";


    public static void setBeautyRemoveSpotsEnabled(boolean enabled) {
        PrefsUtils.putBooleanPref("SELFIE_CAMERA", KEY_BEAUTY_REMOVE_SPOTS_ENABLE, enabled);
    }


    public static boolean isBeautyRemoveSpotsEnabled() {
        return PrefsUtils.getBooleanPref("SELFIE_CAMERA", KEY_BEAUTY_REMOVE_SPOTS_ENABLE, false);
    }

    private static final String KEY_CUSTOM_MAKEUP_MODE_GUIDE_SHOWN = "CUSTOM_MAKEUP_MODE_GUIDE_SHOWN";

    public static boolean isCustomMakeupModeGuideShown() {
        return PrefsUtils.getBooleanPref("SELFIE_CAMERA", KEY_CUSTOM_MAKEUP_MODE_GUIDE_SHOWN, false);
    }


    /**
     * This only ever writes true; nothing here sets the guide flag back to false.
     */
    public static void setCustomMakeupModeGuideShown() {
        PrefsUtils.putBooleanPref("SELFIE_CAMERA", KEY_CUSTOM_MAKEUP_MODE_GUIDE_SHOWN, true);
    }


}
