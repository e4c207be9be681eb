/*
 * Carries theme-makeup options through a Parcel: source and attach codes, category, makeup, AR and
 * material ids, a part position and a use-for code. setUseForPart, useForPart and useForTheme wrap
 * mUseFor so callers never need its private codes 0 and 2.
 */
package com.seldaro.makeupcore.modular.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CP-主题妆容
 */
public class ThemeMakeupExtra implements Parcelable {
    /**
     * The FROM_ and ATTACH_ constants share the values 0 and 1, but they fill different fields.
     */
    public static final int FROM_CAMERA = 0;
    public static final int FROM_SENIOR = 1;

    public static final int ATTACH_CAMERA = 0;
    public static final int ATTACH_BEAUTY = 1;

    /**
     * The codes are 0 and 2, so with mUseFor equal to 1 or any other value both useForPart and
     * useForTheme return false.
     */
    private static final int USE_FOR_THEME = 0;
    private static final int USE_FOR_PART = 2;

    /**
     * CP-主题妆容-来源
     * <p>
     * 0 <-- 相机
     * 1 <-- 美妆修图
     */
    public int mFrom = FROM_CAMERA;

    /**
     * CP-主题妆容-主题妆容是挂接于美妆相机还是挂接于美妆修图？
     * <p>
     * 0 <-- 美妆相机
     * 1 <-- 美妆修图
     */
    public int mAttach = ATTACH_CAMERA;

    /**
     * CP-主题妆容-美妆类型
     */
    public long mCategoryId;

    /**
     * CP-主题妆容-美妆id
     */
    public String mMakeupId;

    /**
     * CP-主题妆容-AR类型
     */
    public int mArCategoryType;

    /**
     * CP-主题妆容-妆容id
     */
    public long mMaterialId;

    /**
     * CP-主题妆容-局部妆容位置
     */
    public int mPartPosition = -1;

    /**
     * CP-主题妆容-主题妆容用于局部或者是用于主题？
     */
    public int mUseFor = USE_FOR_THEME;

    public ThemeMakeupExtra() {
    }

    public ThemeMakeupExtra(Parcel in) {
        mFrom = in.readInt();
        mAttach = in.readInt();
        mCategoryId = in.readLong();
        mMakeupId = in.readString();
        mArCategoryType = in.readInt();
        mMaterialId = in.readLong();
        // mPartPosition starts at -1 from its initializer, yet an instance built from a Parcel
        // takes the written value.
        mPartPosition = in.readInt();
        mUseFor = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mFrom);
        dest.writeInt(mAttach);
        dest.writeLong(mCategoryId);
        // mMakeupId is the only string here, and a null one survives the trip.
        dest.writeString(mMakeupId);
        dest.writeInt(mArCategoryType);
        dest.writeLong(mMaterialId);
        dest.writeInt(mPartPosition);
        dest.writeInt(mUseFor);
    }

    /**
     * No setter returns mUseFor to USE_FOR_THEME; only the initializer or a Parcel holding 0 gives
     * theme use.
     */
    public void setUseForPart() {
        mUseFor = USE_FOR_PART;
    }

    public boolean useForPart() {
        return mUseFor == USE_FOR_PART;
    }

    public boolean useForTheme() {
        return mUseFor == USE_FOR_THEME;
    }

    public static final Creator<ThemeMakeupExtra> CREATOR = new Creator<ThemeMakeupExtra>() {
        @Override
        public ThemeMakeupExtra createFromParcel(Parcel in) {
            return new ThemeMakeupExtra(in);
        }

        @Override
        public ThemeMakeupExtra[] newArray(int size) {
            return new ThemeMakeupExtra[size];
        }
    };
}
