/*
 * Records in the "MAKEUP_DATA" preferences whether two help tips have been shown.
 */
package com.seldaro.makeupsenior.processing;

import com.seldaro.library.util.storage.PrefsUtils;

public class TipPrefs {
    public static void setDoubleZoomTipShown(boolean shown) {
        PrefsUtils.putBooleanPref("MAKEUP_DATA","TIPS_HELP_DOUBLE_ZOOM",shown);
    }

    public static boolean isDoubleZoomTipShown() {
        return PrefsUtils.getBooleanPref("MAKEUP_DATA","TIPS_HELP_DOUBLE_ZOOM",false);
    }

    /**
     * Writes the TIPS_HAIR_COLOR_ADJUST_NET key that the getter below reads.
     */
    public static void setHairColorAdjustTipShown(boolean shown) {
        PrefsUtils.putBooleanPref("MAKEUP_DATA","TIPS_HAIR_COLOR_ADJUST_NET",shown);
    }

    /**
     * Passes true as the fallback, unlike the double zoom tip, which passes false.
     */
    public static boolean isHairColorAdjustTipShown() {
        return PrefsUtils.getBooleanPref("MAKEUP_DATA","TIPS_HAIR_COLOR_ADJUST_NET",true);
    }
}
