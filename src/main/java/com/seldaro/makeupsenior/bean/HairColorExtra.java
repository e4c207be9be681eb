/*
 * Parcelable carrier for one hair colour request, written and read field by field in a fixed order
 * so it can pass between screens through an Intent or Bundle.
 */
package com.seldaro.makeupsenior.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the editor hands the hair colour screen: the hair effect (material id), its strength and
 * the face points of the picture as x, y pairs.
 */
public class HairColorExtra implements Parcelable {
    /**
     * Both numeric fields stay -1 until the editor sets them, so a receiver can tell an untouched
     * value from a real one.
     */
    public long mEffectId = -1;
    public int mAlpha = -1;
    public float[] mPointMask;

    public HairColorExtra() {
    }

    /**
     * Reads must follow writeToParcel's order exactly (long, int, float array); reordering either
     * side shifts every later value. A null mask written by writeFloatArray comes back as null
     * from createFloatArray.
     */
    protected HairColorExtra(Parcel in) {
        mEffectId = in.readLong();
        mAlpha = in.readInt();
        mPointMask = in.createFloatArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mEffectId);
        dest.writeInt(mAlpha);
        dest.writeFloatArray(mPointMask);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HairColorExtra> CREATOR = new Creator<HairColorExtra>() {
        @Override
        public HairColorExtra createFromParcel(Parcel in) {
            return new HairColorExtra(in);
        }

        @Override
        public HairColorExtra[] newArray(int size) {
            return new HairColorExtra[size];
        }
    };
}
