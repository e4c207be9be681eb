/*
 * Holds where one image sits in the editor (rects, offsets, size, scales and a dirty flag) and
 * carries part of it through a Parcel. writeToParcel and the private Parcel constructor must keep
 * one order: screen rect, scale, bitmap scale, left, top, width, height, style scale, then the
 * dirty flag as an int. The other rects, the center and imageType are not written, so after
 * unparceling the rects are null and the center and type are zero.
 */
package com.seldaro.makeupsenior.saveshare.compare.pic;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

public class MetaInfo implements Parcelable {
    public RectF mDstRect;
    public RectF mMultiFaceRect;
    public RectF mRectInLayout;
    // 在编辑页 上的 大小
    public RectF mScreenRect;
    public float mScale = 1.0f;
    // 编辑页 Bit Map 的缩放比
    public float mBitmapScale, centerX = 0.0f, centerY = 0.0f;
    // 编辑页 ImageView 的左上角在 View 上 的坐标
    public int mLeftPoint, mTopPoint, imageType, mWidth, mHeight;
    public float mStyleScale;
    public boolean isDirty;
    public static final int IMAGE_TYPE_ORIGINAL = 0;
    public static final int IMAGE_TYPE_RESULT = 1;

    public MetaInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mScreenRect, flags);
        dest.writeFloat(mScale);
        dest.writeFloat(mBitmapScale);
        dest.writeInt(mLeftPoint);
        dest.writeInt(mTopPoint);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
        dest.writeFloat(mStyleScale);
        dest.writeInt(isDirty ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MetaInfo> CREATOR = new Parcelable.Creator<MetaInfo>() {
        @Override
        public MetaInfo createFromParcel(Parcel in) {
            return new MetaInfo(in);
        }

        @Override
        public MetaInfo[] newArray(int size) {
            return new MetaInfo[size];
        }
    };

    private MetaInfo(Parcel in) {
        mScreenRect = in.readParcelable(MetaInfo.class.getClassLoader());
        mScale = in.readFloat();
        mBitmapScale = in.readFloat();
        mLeftPoint = in.readInt();
        mTopPoint = in.readInt();
        mWidth = in.readInt();
        mHeight = in.readInt();
        mStyleScale = in.readFloat();
        // Any stored value other than 1 reads back as false.
        isDirty = in.readInt() == 1 ? true : false;
    }

}
