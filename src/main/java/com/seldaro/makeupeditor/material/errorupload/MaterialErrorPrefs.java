/*
 * Keeps two values in the MaterialErrorSP preferences store: the time of the last accepted upload
 * in epoch milliseconds and the reject-list JSON. Unset values read back as 0 and an empty string,
 * which MaterialErrorReporter treats as no reject list.
 */
package com.seldaro.makeupeditor.material.errorupload;

import com.seldaro.library.util.storage.PrefsUtils;

public class MaterialErrorPrefs {
    private final static String errorSP = "MaterialErrorSP";
    private final static String LAST_UPLOAD_TIME = "LAST_UPLOAD_TIME";// 上次素材错误日志上报的时间
    private final static String REJECT_CODE = "REJECT_CODE";// 素材错误日志接口返回拒绝上报的文件，为相应的错误码及时间

    public static void saveUploadTime() {
        PrefsUtils.putLongPref(errorSP, LAST_UPLOAD_TIME, System.currentTimeMillis());
    }

    public static void saveRejectCode(String rejectCode) {
        PrefsUtils.putStringPref(errorSP, REJECT_CODE, rejectCode);
    }

    public static long getLastUploadTime() {
        return PrefsUtils.getLongPref(errorSP, LAST_UPLOAD_TIME, 0L);
    }

    public static String getRejectCode() {
        return PrefsUtils.getStringPref(errorSP, REJECT_CODE, "");
    }

}
