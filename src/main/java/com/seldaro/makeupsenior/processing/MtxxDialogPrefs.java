/*
 * Stores and reads the SHOW_GO_MTXX_DIALOG flag in the "SeniorMakeup" preferences; it reads false
 * until set.
 */
package com.seldaro.makeupsenior.processing;

import com.seldaro.library.util.storage.PrefsUtils;

public class MtxxDialogPrefs {
    public static void setShowGoMtxxDialog(boolean show) {
        PrefsUtils.putBooleanPref("SeniorMakeup","SHOW_GO_MTXX_DIALOG",show);
    }

    public static boolean isShowGoMtxxDialog() {
        return PrefsUtils.getBooleanPrefOrDefault("SeniorMakeup","SHOW_GO_MTXX_DIALOG",false);
    }
}
