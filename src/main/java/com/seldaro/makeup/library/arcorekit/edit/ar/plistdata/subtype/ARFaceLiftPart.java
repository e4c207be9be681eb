/*
 * Pairs each face shaping part with its slide parameter code and an initial slider value. Parts
 * built with one argument start at 0 through the delegating constructor, while EYE_DISTANCE, CHIN,
 * NOSE_BRIDGE, NOSE_TIP, MOUTH, MOUTH_HEIGHT and FOREHEAD start at 0.5.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.subtype;

/**
 * 美型部位，滑动参数
 */
public enum ARFaceLiftPart {
    BIG_EYE(0x1001),//大眼
    EYE_DISTANCE(0x100D, 0.5f),//眼距
    SMALL_FACE(0x1011),//瘦脸
    NARROW_FACE(0x101D),//窄脸
    THIN_FACE(0x1002),//窄轮廓
    CHIN(0x1003, 0.5f),//下巴
    NOSE(0x1004),//鼻子大小
    NOSE_BRIDGE(0x103F, 0.5f),//鼻梁
    NOSE_TIP(0x1040, 0.5f),//鼻头
    MOUTH(0x1005, 0.5f),//嘴型
    MOUTH_HEIGHT(0x103E, 0.5f),  //嘴高
    FOREHEAD(0x1012, 0.5f),//额头
    ;

    private int mSlideParamFlag;
    private float mInitValue;

    ARFaceLiftPart(int slideParamFlag) {
        this(slideParamFlag, 0);
    }

    ARFaceLiftPart(int slideParamFlag, float initValue) {
        mSlideParamFlag = slideParamFlag;
        mInitValue = initValue;
    }

    public float getInitValue() {
        return mInitValue;
    }

    public int getSlideParamFlag() {
        return mSlideParamFlag;
    }
}
