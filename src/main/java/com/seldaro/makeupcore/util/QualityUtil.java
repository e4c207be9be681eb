/*
 * Picks the quality level for saved photos and the widest they may be saved. It works from the
 * stored preference, the screen width, and whether DeviceTierUtils reports a high-end device.
 */
package com.seldaro.makeupcore.util;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.makeupcore.modular.prefs.MakeupPrefs;

public class QualityUtil {
    private static final String TAG = "com.seldaro.makeupcore.util.l";

    /**
     *
     * @return 0 1 2低中高质量 MakeupPrefs.setPicSaveQuality(quality);比如0 设置为3/2倍density
     */
    public static int getQuality() {
        int quality = MakeupPrefs.getPicSaveQuality();
        // -1 means no level has been stored yet. The default, 2 on high-end devices and 1
        // otherwise, is written back so that later calls reuse it.
        if (quality == -1) {
            quality = (isHigherQualityMode() ? 2 : 1);
            MakeupPrefs.setPicSaveQuality(quality);
        }

        Debug.warning(TAG, ">>>getQuality = " + quality);
        return quality;
    }

    /**
     * 获取最大的拍照宽度。
     * @return 拍照保存的最大宽度，单位为px
     */
    public static int getPictureSaveMaxWidth() {
        int density = DensityUtil.getScreenWidth(BaseApplication.getApplication());
        int quality = getQuality();
        int saveMaxWidth;
        //不同质量的density不同
        if (quality == 0) {
            // Integer math: for level 0 on a 1080 px screen, 3 * 1080 / 2 = 1620.
            saveMaxWidth = 3 * density / 2;
        } else if (quality == 1) {
            saveMaxWidth = 2 * density;
        } else {
            saveMaxWidth = 5 * density / 2;
        }

        //saveMaxWidth上限  高配版2448大于低配版1800
        if (isHigherQualityMode()) {
            if (saveMaxWidth > 2448) {
                saveMaxWidth = 2448;
            }
        } else {
            if (saveMaxWidth > 1800) {
                saveMaxWidth = 1800;
            }
        }

        Debug.warning(TAG, ">>>getPictureSaveMaxWidth isHigherModes=" + isHigherQualityMode() + ",saveMaxWidth=" + saveMaxWidth);
        return saveMaxWidth;
    }

    // 判断是否是高配App
    private static boolean isHigherQualityMode() {
        return DeviceTierUtils.isHighEnd();
    }
}
