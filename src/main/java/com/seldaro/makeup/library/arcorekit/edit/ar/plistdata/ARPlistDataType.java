/*
 * Enumerates the kinds of plist effect data, each carrying up to three integer parameter flags
 * that other classes use to find matching parameter controls. Constants given fewer arguments
 * chain to the fuller constructors, so any flag not supplied stays zero, which readers such as
 * BeautyPlistData treat as having no such control.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.plistdata;

public enum ARPlistDataType {
    HALF_FACE, //半张脸
    ERASER_START, //橡皮檫(起点).
    ERASER_END,  //橡皮檫(终点).
    HAIR_DAUB,  //头发涂抹.
    REMOVE_EYEBROWS,  //去除眉毛.
    BEAUTY(4133), //磨皮美白.
    REMOVE_SPOTS, //去除斑点.
    FACE_LIFT,  //脸部整形.
    FOUNDATION(4133), //粉底.
    MOUTH(4133, 0, 4151),   //口红.
    BLUSHER(4133, 16385, 4151),  //腮红.
    BRONZERS(4133), // 修容
    EYEBROW(4133, 16385), // 眉毛
    EYESHADOW(4133, 0, 4151), // 眼影
    EYELINER(4133, 16385), // 眼线
    EYELASH(4133, 16385), // 睫毛
    DOUBLE_EYELID(4133), // 双眼皮
    EYE_PUPIL(4133), //瞳孔
    ACCESSORIES(4133), // 饰品
    MAKEUP_FIRST(4133), // 妆容前型
    MAKEUP_BACK(4133), // 妆容背型
    HAIR(4133), // 头发
    WATERMARK(4133), // 水印
    HEADDRESS(4133), // 头饰
    FACE_DECORATE(4133), // 面部装饰
    EAR_DROP(4133), // 耳滴
    EYE_DECORATE(4133), // 眼部装饰
    ATMOSPHERE(4133), // 氛围
    NECKLACE(4133), // 项链
    BACKSIDE(4133),
    SPECIAL_FACE_DECORATE(4133), // 专属面部装饰
    ;

    /**
     * Zero when the constant passes no arguments; a nonzero value is compared against each
     * parameter control's own flag to pick controls.
     */
    private int mAlphaParamFlag;
    private int mColorParamFlag;
    private int mLightenAlphaParamFlag;

    ARPlistDataType() {
        this(0);
    }

    ARPlistDataType(int alphaParamFlag) {
        this(alphaParamFlag, 0);
    }

    ARPlistDataType(int alphaParamFlag, int colorParamFlag) {
        mAlphaParamFlag = alphaParamFlag;
        mColorParamFlag = colorParamFlag;
    }

    /**
     * Only this constructor sets the lighten flag; the two-argument one leaves it at zero, so
     * EYEBROW(4133, 16385) yields alpha 4133, color 16385 and lighten 0.
     */
    ARPlistDataType(int alphaParamFlag, int colorParamFlag, int lightenAlphaParamFlag) {
        mAlphaParamFlag = alphaParamFlag;
        mColorParamFlag = colorParamFlag;
        mLightenAlphaParamFlag = lightenAlphaParamFlag;
    }

    public int getPartAlphaParamFlag() {
        return mAlphaParamFlag;
    }

    public int getColorParamFlag() {
        return mColorParamFlag;
    }

    public int getLightenAlphaParamFlag() {
        return mLightenAlphaParamFlag;
    }
}
