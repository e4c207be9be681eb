/*
 * Lists the AR accessory categories, and each constant carries a numeric type, a display-name
 * string resource, a single-type flag and a statistics label. The two constructors differ only in
 * that the three-argument form sets singleType to true. get maps a numeric type back to its
 * constant by scanning values() by index. Any type that matches no constant falls back to
 * CONCRETE.
 */
package com.seldaro.makeupselfie.camera.ar.model;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

public enum ArCategory {
    /**
     * CONCRETE is the only constant with type -1 and singleType false, and it is also what get
     * returns for an unknown type.
     */
    CONCRETE(-1, R.string.ar_category_hot, false, "造型"),
    GLASSES(1, R.string.ar_category_glasses, "眼镜"),
    HAT(2, R.string.ar_category_hat, "帽子"),
    EARRING(3, R.string.ar_category_earring, "耳饰"),
    HEADWEAR(4, R.string.ar_category_headwear, "头饰");

    private int mType;
    private int mNameStringRes;
    private boolean mSingleType;
    private String mStaticsName;

    ArCategory(int type, int nameStringRes, String staticsName) {
        this(type, nameStringRes, true, staticsName);
    }

    ArCategory(int type, int nameStringRes, boolean singleType, String staticsName) {
        mType = type;
        mNameStringRes = nameStringRes;
        mSingleType = singleType;
        mStaticsName = staticsName;
    }

    /**
     * Scans indices 0 through 4, which are the five declared constants. For example, get(3)
     * returns EARRING, while get(7) matches nothing and returns CONCRETE.
     */
    public static ArCategory get(int type){
        ArCategory[] arCategories = ArCategory.values();
        for(int i =0;i<=4;i++){
            ArCategory arCategory = arCategories[i];
            if(arCategory.getType() == type){
                return arCategory;
            }
        }
        return CONCRETE;
    }

    public int getNameStringRes() {
        return mNameStringRes;
    }

    public String getStaticsName() {
        return mStaticsName;
    }

    public int getType() {
        return mType;
    }

    public boolean isSingleType() {
        return mSingleType;
    }

}
