/*
 * Maps lipstick finishes between a configuration file index and the value used for native calls;
 * the two numberings differ, so WATER is config index 1 but native value 3.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.subtype;

/**
 * 口红的分类
 *
 */

public enum ARMouthType {
    UNKNOWN(-1, -1),
    WATER(0x01, 0x03),//水润感
    MOIST(0, 0x02),//滋润感
    MATT(0x02, 0x00),//哑光感
    BIT(0x03, 0x06),//芭比金

    ;
    /**
     * 口红的配置文件索引
     */
    private int mConfigIndex;
    /**
     * native 调用时候映射的索引
     */
    private int mNativeValue;

    ARMouthType(int configIndex, int nativeValue) {
        mConfigIndex = configIndex;
        mNativeValue = nativeValue;
    }

    /**
     * Scans values() in declaration order and returns the first match, falling back to UNKNOWN;
     * getByConfigIndex(0) gives MOIST.
     */
    public static ARMouthType getByConfigIndex(int configIndex) {
        ARMouthType[] mouthTypes = values();
        for (int i = 0, length = mouthTypes.length; i < length; i++) {
            ARMouthType arMouthType = mouthTypes[i];

            if (arMouthType.getConfigIndex() == configIndex) {
                return arMouthType;
            }
        }
        return UNKNOWN;
    }

    /**
     * Same scan on the native value: getByNativeValue(0) gives MATT, and an unmatched value gives
     * UNKNOWN.
     */
    public static ARMouthType getByNativeValue(int nativeValue) {
        ARMouthType[] mouthTypes = values();
        for (int i = 0, length = mouthTypes.length; i < length; i++) {
            ARMouthType arMouthType = mouthTypes[i];

            if (arMouthType.getNativeValue() == nativeValue) {
                return arMouthType;
            }
        }
        return UNKNOWN;
    }

    /**
     * The default is MOIST, not UNKNOWN.
     */
    public static ARMouthType getDefault() {
        return MOIST;
    }

    public int getConfigIndex() {
        return mConfigIndex;
    }

    public int getNativeValue() {
        return mNativeValue;
    }
}
