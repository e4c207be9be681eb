/*
 * Converts a tracked face's getScore value into the native renderer's gender enum; any value other
 * than 1 or 2 becomes UNDEFINE_GENDER.
 */
package com.seldaro.makeup.library.arcorekit.renderer.impl.rteffect;

import com.seldaro.core.MTRtEffectFaceData;
import com.seldaro.makeup.library.arcorekit.tracking.TrackResult;

public class RtEffectGenderMapper {
    public static MTRtEffectFaceData.RtEffectGender toRtEffectGender(TrackResult.Face face) {
        // 1 - 男 , 2 - 女
        switch (face.getScore()) {
            case 1:
                return MTRtEffectFaceData.RtEffectGender.MALE;
            case 2:
                return MTRtEffectFaceData.RtEffectGender.FEMALE;
            default:
                return MTRtEffectFaceData.RtEffectGender.UNDEFINE_GENDER;
        }
    }
}
