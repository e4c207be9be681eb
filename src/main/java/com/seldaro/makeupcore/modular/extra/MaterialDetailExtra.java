/*
 * Describes a material-center detail page by package id, grid style, source tab, whether a result
 * is expected and the real-only flag, parcelled as long, byte, int, byte, byte.
 */
package com.seldaro.makeupcore.modular.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CP-素材中心-详情
 */
public class MaterialDetailExtra implements Parcelable {

    /**
     * CP-素材中心-详情-主题id
     */
    public long mPackageId;

    /**
     * CP-素材中心-详情-是否是网格类型
     */
    public boolean mGridStyle;

    /**
     * CP-素材中心-详情-栏目id
     */
    public int mFromTabId = -1;

    /**
     * CP-素材中心-详情-需要返回结果
     */
    public boolean mStartWithFutureResult;

    /**
     * CP-素材中心-详情-是否只支持真实妆容
     */
    public boolean mOnlySupportReal;

    /**
     * mOnlySupportReal defaults to true only through this constructor, while mFromTabId starts at
     * -1 from its initializer.
     */
    public MaterialDetailExtra() {
        mOnlySupportReal = true;
    }

    public MaterialDetailExtra(Parcel in) {
        // Reads with readLong to match writeLong; reading an int here instead would shift every
        // later field.
        mPackageId = in.readLong();
        mGridStyle = in.readByte() != 0;
        mFromTabId = in.readInt();
        mStartWithFutureResult = in.readByte() != 0;
        // The last byte is the real-only flag; an instance built from a Parcel keeps whatever the
        // sender wrote, so true is not forced.
        mOnlySupportReal = in.readByte() != 0;
    }

    public static final Creator<MaterialDetailExtra> CREATOR = new Creator<MaterialDetailExtra>() {
        @Override
        public MaterialDetailExtra createFromParcel(Parcel in) {
            return new MaterialDetailExtra(in);
        }

        @Override
        public MaterialDetailExtra[] newArray(int size) {
            return new MaterialDetailExtra[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mPackageId);
        dest.writeByte(mGridStyle ? (byte) 1 : (byte) 0);
        dest.writeInt(mFromTabId);
        dest.writeByte(mStartWithFutureResult ? (byte) 1 : (byte) 0);
        dest.writeByte(mOnlySupportReal ? (byte) 1 : (byte) 0);
    }
}
