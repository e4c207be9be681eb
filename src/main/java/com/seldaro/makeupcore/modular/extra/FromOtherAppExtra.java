/*
 * Records whether a screen was launched by another app, whether that app expects a result, and
 * where to save the picture, passing all three through a Parcel as two bytes and a string.
 */
package com.seldaro.makeupcore.modular.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CP-来源其他App
 */
public class FromOtherAppExtra implements Parcelable {

    /**
     * 是否从其他App跳转而来
     */
    public boolean mFromOtherApp;

    /**
     * 来源其他App是否需要返回结果
     */
    public boolean mFromOtherAppNeedResult;

    /**
     * 图片保存路径
     */
    public String mPicSavePath;

    /**
     * Request code for StartActivityForResult
     */
    public static final int REQUEST_CODE = 8;

    public FromOtherAppExtra() {
    }

    public FromOtherAppExtra(Parcel in) {
        mFromOtherApp = in.readByte() != 0;
        mFromOtherAppNeedResult = in.readByte() != 0;
        // mPicSavePath may be null, and writeString and readString carry a null through unchanged.
        mPicSavePath = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // REQUEST_CODE is static, so it is never written to or read from the Parcel; only the
        // three instance fields travel.
        dest.writeByte(mFromOtherApp ? (byte) 1 : (byte) 0);
        dest.writeByte(mFromOtherAppNeedResult ? (byte) 1 : (byte) 0);
        dest.writeString(mPicSavePath);
    }

    public static final Parcelable.Creator<FromOtherAppExtra> CREATOR = new Parcelable.Creator<FromOtherAppExtra>() {
        @Override
        public FromOtherAppExtra createFromParcel(Parcel in) {
            return new FromOtherAppExtra(in);
        }

        @Override
        public FromOtherAppExtra[] newArray(int size) {
            return new FromOtherAppExtra[size];
        }
    };
}
