/*
 * Maps each eye shadow color slot to its type code from 1 to 5; SEQUINS takes code 3, between
 * SECOND and THIRD.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.subtype;

public enum AREyeShadowColor {
    FIRST(0x01),
    SECOND(0x02),
    SEQUINS(0x03),//点缀彩妆（亮片）
    THIRD(0x04),
    FOURTH(0x05)
    ;

    private int mEyeShadowType;

    AREyeShadowColor(int eyeShadowType) {
        mEyeShadowType = eyeShadowType;
    }

    public int getEyeShadowType() {
        return mEyeShadowType;
    }
}
