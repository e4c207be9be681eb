/*
 * Stores a material code of 1 or 2 in yuface_data, chosen by location.
 */
package com.seldaro.makeup.settings;

import com.seldaro.library.util.storage.PrefsUtils;
import com.seldaro.makeupcore.location.LocationChecker;

public class MaterialCodeHelper {
    public static void initMaterialCode() {
        int materialCode = PrefsUtils.getIntPrefOrDefault("yuface_data", "MATERIAL_CODE", -1);
        // -1 marks an unset code; any code already stored is left unchanged.
        if (materialCode != -1) {
            return;
        }

        //没有获取到 material code，那么初始化一下
        boolean inForeignCounty = LocationChecker.isOverseasRegion();
        // An overseas region gives 2, otherwise 1.
        PrefsUtils.putIntPref("yuface_data", "MATERIAL_CODE", inForeignCounty? 2 :1);
    }

    /**
     * Always overwrites: an Asia location gives 1, any other gives 2.
     */
    public static void resetMaterialCode() {
        PrefsUtils.putIntPref("yuface_data", "MATERIAL_CODE", LocationChecker.isAsiaLocation2()? 1 : 2);
    }
}
