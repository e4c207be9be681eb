/*
 * Reports whether the device is of one fixed brand and has a gallery package whose version code is
 * at or above a fixed threshold; both must hold to return true.
 */
package com.seldaro.makeupalbum.util;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.aspect.DensityUtil;

public class MeizuGalleryChecker {

    public static boolean isMeizuGalleryVersionSupported() {
        try {
            if ("Meizu".equalsIgnoreCase(DensityUtil.getDeviceBrand()) &&
                    (BaseApplication.getApplication().getPackageManager().getPackageInfo(
                            "com.meizu.media.gallery", 0).versionCode >= 54020000)) {
                return true;
            }
        } catch (Exception e) {
            Debug.warning(e);
        }

        return false;
    }

}
