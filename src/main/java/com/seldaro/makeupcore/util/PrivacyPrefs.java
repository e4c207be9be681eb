/*
 * Stores and reads a single boolean flag in the "software_information" preferences. The flag
 * records whether the privacy notice has already been shown.
 */
package com.seldaro.makeupcore.util;

import com.seldaro.library.util.storage.PrefsUtils;

/**
 * 记录用户的隐私声明是否已经展示过
 */
public class PrivacyPrefs {

    public static void setPrivacyShown(boolean showed) {
        PrefsUtils.putBooleanPref("software_information", "SHOWED_USER_PRICACY", showed);
    }

    public static boolean isPrivacyShown() {
        // Returns false until setPrivacyShown has written a value, so a fresh install reads as not
        // shown.
        return PrefsUtils.getBooleanPref("software_information", "SHOWED_USER_PRICACY", false);
    }

}
