/*
 * Carries the options for opening the album screen through a Parcel: a source code, a front-camera
 * flag and two nested extras, each nested object written in its own Parcelable form. The Parcel
 * constructor must read the fields in exactly the order writeToParcel writes them: int, byte, then
 * the two nested objects.
 */
package com.seldaro.makeupcore.modular.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CP-美妆相册
 */
public class AlbumExtra implements Parcelable {
    public static final int DEFAULT = 1;
    public static final int FROM_CAMERA = 2;
    /**
     * Source codes jump from 2 to 5, and mFrom holds whatever int is set, since nothing here
     * checks it against these three.
     */
    public static final int FROM_ALBUM_SELECT = 5;

    /**
     * CP-美妆相册-来源
     *
     * 1.默认
     * 2.美妆相机
     * 5.选择类型，显示为美妆相册
     */
    public int mFrom = DEFAULT;

    /**
     * CP-美妆相册-美妆前置摄像头开启与否
     */
    public boolean mIsCameraFrontOpen;

    /**
     * CP-美妆相册-来源其他App额外信息
     */
    public FromOtherAppExtra mFromOtherAppExtra = new FromOtherAppExtra();

    /**
     * CP-美妆相册-美妆额外信息
     */
    public BeautyMakeupExtra mBeautyMakeupExtra = new BeautyMakeupExtra();

    public AlbumExtra() {
    }

    public AlbumExtra(Parcel in) {
        mFrom = in.readInt();
        mIsCameraFrontOpen = in.readByte() != 0;
        // readParcelable replaces the default instance, so a null written by the sender arrives as
        // null rather than as a fresh object.
        mFromOtherAppExtra = in.readParcelable(FromOtherAppExtra.class.getClassLoader());
        mBeautyMakeupExtra = in.readParcelable(BeautyMakeupExtra.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mFrom);
        dest.writeByte(mIsCameraFrontOpen ? (byte) 1 : (byte) 0);
        dest.writeParcelable(mFromOtherAppExtra, flags);
        dest.writeParcelable(mBeautyMakeupExtra, flags);
    }

    public static final Creator<AlbumExtra> CREATOR = new Creator<AlbumExtra>() {
        @Override
        public AlbumExtra createFromParcel(Parcel in) {
            return new AlbumExtra(in);
        }

        @Override
        public AlbumExtra[] newArray(int size) {
            return new AlbumExtra[size];
        }
    };
}
