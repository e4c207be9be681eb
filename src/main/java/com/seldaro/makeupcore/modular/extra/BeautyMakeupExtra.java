/*
 * Extends the common makeup fields with an entrance code and a nested part-edit extra, appending
 * both after the base fields in the Parcel.
 */
package com.seldaro.makeupcore.modular.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 美妆额外信息
 */
public class BeautyMakeupExtra extends BeautyCommonExtra implements Parcelable {
    public static final int ENTRANCE_CAMERA = 0;
    /**
     * Private yet used as the default for mEntrance, so callers can compare against 0 and 2 by
     * name but not against 1.
     */
    private static final int ENTRANCE_SENIOR = 1;
    public static final int ENTRANCE_FACIAL_FEATURE = 2;

    /**
     * 美妆入口 美妆相机 0 | 美妆先进 1 | 五官跳转美妆 2
     */
    public int mEntrance = ENTRANCE_SENIOR;

    /**
     * 局部信息
     */
    public PartMakeupExtra mPartMakeupExtra = new PartMakeupExtra();

    public BeautyMakeupExtra() {
    }

    public BeautyMakeupExtra(Parcel in) {
        // Must run first, because the base fields sit at the front of the Parcel, ahead of
        // mEntrance and the part extra.
        super(in);
        mEntrance = in.readInt();
        mPartMakeupExtra = in.readParcelable(PartMakeupExtra.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the base fields first to match the read order in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(mEntrance);
        dest.writeParcelable(mPartMakeupExtra, flags);
    }

    public static final Parcelable.Creator<BeautyMakeupExtra> CREATOR = new Parcelable.Creator<BeautyMakeupExtra>() {
        @Override
        public BeautyMakeupExtra createFromParcel(Parcel in) {
            return new BeautyMakeupExtra(in);
        }

        @Override
        public BeautyMakeupExtra[] newArray(int size) {
            return new BeautyMakeupExtra[size];
        }
    };
}
