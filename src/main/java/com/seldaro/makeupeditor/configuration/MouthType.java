/*
 * Lip-finish categories, each tying an ARMouthType to a native int code, UI name and icon
 * resources, an English service name and a statistics label. The static lookups scan values() by
 * native code or by service name and fall back to MOIST when nothing matches, so both return a
 * constant rather than null.
 */
package com.seldaro.makeupeditor.configuration;

import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.subtype.ARMouthType;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

/**
 * 唇色分类
 *
 */
public enum  MouthType {
    WATER(ARMouthType.WATER, 1, R.string.mouth_water, R.drawable.part_mouth_water_ic, "Glossy", "亮泽"),
    MOIST(ARMouthType.MOIST, 0, R.string.mouth_moist, R.drawable.part_mouth_moist_ic, "Moisten", "滋润"), // 默认
    MATT(ARMouthType.MATT, 2, R.string.mouth_matt, R.drawable.part_mouth_matt_ic, "Matt", "雾面"),
    BIT(ARMouthType.BIT, 3, R.string.mouth_bit, R.drawable.part_mouth_bitelips_ic, "BittenLips", "咬唇");

    private ARMouthType mARMouthType;
    private int mNativeType;
    private int mNameRes;
    private int  mIconRes;
    private String mStaticsName;
    private String mServiceName;


    /**
     * Argument order is service name then statistics label, so for WATER "Glossy" lands in
     * mServiceName and "亮泽" in mStaticsName.
     */
    MouthType(ARMouthType ARMouthType, int nativeType, int nameRes, int iconRes, String serviceName, String staticsName) {
        mARMouthType = ARMouthType;
        mNativeType = nativeType;
        mIconRes = iconRes;
        mNameRes = nameRes;
        mStaticsName = staticsName;
        mServiceName = serviceName;
    }

    /**
     * Linear search on the native code; for example, get(2) returns MATT, while get(7) matches no
     * constant and returns MOIST.
     */
    public static MouthType get(int nativeType) {
        MouthType[] types = values();
        for(int i=0; i<types.length; ++i) {
            MouthType type = types[i];
            if(type.getNativeType() == nativeType) {
                return type;
            }
        }
        return getDefault();
    }

    /**
     * Case-sensitive match on the stored English name, so "glossy" or a null argument matches
     * nothing and yields MOIST.
     */
    public static MouthType getByServiceName(String serviceName) {
        MouthType[] types = values();
        for(int i=0; i<types.length; ++i) {
            MouthType type = types[i];
            if(type.getServiceName().equals(serviceName)) {
                return type;
            }
        }
        return getDefault();
    }

    public static MouthType getDefault() {
        return MOIST;
    }

    public String getServiceName() {
        return mServiceName;
    }

    public ARMouthType getARMouthType() {
        return mARMouthType;
    }

    public int getIconRes() {
        return mIconRes;
    }

    public int getNameRes() {
        return mNameRes;
    }

    public int getNativeType() {
        return mNativeType;
    }

    public String getStaticsName() {
        return mStaticsName;
    }
}
