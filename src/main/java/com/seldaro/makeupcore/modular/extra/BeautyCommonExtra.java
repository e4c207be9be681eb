/*
 * Abstract base holding the album, model and other-app fields shared by makeup extras; it writes
 * them first, so a subclass must call super in both its Parcel constructor and writeToParcel
 * before handling its own fields.
 */
package com.seldaro.makeupcore.modular.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 美妆通用信息
 */
public abstract class BeautyCommonExtra implements Parcelable {
    /**
     * 图片是否来自相册
     */
    public boolean mFromAlbum;

    /**
     * 是否是模特
     */
    public boolean mIsModel;


    /**
     * 来源其他App额外信息
     */
    public FromOtherAppExtra mFromOtherAppExtra = new FromOtherAppExtra();

    public BeautyCommonExtra() {
    }

    public BeautyCommonExtra(Parcel in) {
        // Booleans travel as one byte each, and any non-zero byte reads back as true.
        mFromAlbum = in.readByte() != 0;
        mIsModel = in.readByte() != 0;
        mFromOtherAppExtra = in.readParcelable(FromOtherAppExtra.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(mFromAlbum ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsModel ? (byte) 1 : (byte) 0);
        dest.writeParcelable(mFromOtherAppExtra, flags);
    }
}
