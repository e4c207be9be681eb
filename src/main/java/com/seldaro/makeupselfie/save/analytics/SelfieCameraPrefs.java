/*
 * Stores one boolean flag under a fixed key in the SelfieCameraSP preference file through
 * PrefsUtils; reading it before any write returns false.
 */
package com.seldaro.makeupselfie.save.analytics;

import com.seldaro.library.util.storage.PrefsUtils;

public class SelfieCameraPrefs {
    private static final String SP_NAME = "SelfieCameraSP";

    private static final String KEY_SHOW_TIP_DIALOG = "SHOW_TIP_DIALOG";

    public static void setShowTipDialog(boolean showTipDialog) {
        PrefsUtils.putBooleanPref(SP_NAME, KEY_SHOW_TIP_DIALOG, showTipDialog);
    }

    public static boolean isShowTipDialog() {
        return PrefsUtils.getBooleanPref(SP_NAME, KEY_SHOW_TIP_DIALOG, false);
    }

}
