/*
 * Gives each beauty part a parameter code and a flag held in a FlagSet; isCheckSupported tests
 * that set for flag 1 and isSlideSupported for flag 2.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.subtype;

import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.flag.FlagSet;

/**
 * 美颜部位，每项都定义个单元内的 flag
 */
@Deprecated
public enum ARBeautyPart {
    AUTO_CONTRAST(0x2100, 1),//自动影调
    ADJUST_TUNE(0x2101, 1),//调色
    BRIGHT_EYES(0x2102, 1),//亮眼
    DARK_CIRCLES(0x2103, 1),//黑眼圈遮瑕
    BEAUTIFY(0x2104, 1),//美肤
    /**
     * WHITEN is the only part built with flag 2, the one isSlideSupported tests; every other part
     * gets flag 1.
     */
    WHITEN(0x103D, 2),//美白
    SMART_SHAPE(0x2105, 1),//智能美型
    BIG_EYES(0x2106, 1),//大眼
    WHITE_TEETH(0x2107, 1),//美牙
    REMOVE_SPOTS(0x2108, 1),//祛痘祛瑕
    ABROAD(0x210A, 1),//补光
    ;

    private FlagSet mBitFlag = new FlagSet();
    private int mParamFlag;

    ARBeautyPart(int paramFlag, int bitFlag) {
        mParamFlag = paramFlag;
        mBitFlag.addFlags(bitFlag);
    }

    public int getParamFlag() {
        return mParamFlag;
    }

    public boolean isCheckSupported() {
        return mBitFlag.hasFlags(1);
    }

    public boolean isSlideSupported() {
        return mBitFlag.hasFlags(2);
    }
}
