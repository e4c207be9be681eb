/*
 * Decides whether a theme makeup material gets an update badge: only a non-null material whose id
 * is not -1, whose download is FINISH, that is not local, that is shown, and whose update flag is
 * exactly "1".
 */
package com.seldaro.makeupsenior.model;

import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;

public class MaterialBadgeChecker
{
    /**
     * @return 是否需要显示素材更新标记
     */
    public static boolean shouldShowUpdateBadge(ThemeMakeupMaterial material)
    {
        if (material == null) {
            return false;
        }

        if (material.getMaterialId() == -1) {
            return false;
        }

        if (DownloadStateUtil.getDownloadState(material) != DownloadState.FINISH) {
            return false;
        }

        if (material.getIsLocal()) {
            return false;
        }

        if (!material.getNeedShow()) {
            return false;
        }

        // equals is called on the literal, so a null update flag yields false instead of throwing.
        return "1".equals(material.getUpdateFlag());
    }
}
