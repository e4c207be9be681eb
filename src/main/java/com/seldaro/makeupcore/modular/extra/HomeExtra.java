/*
 * Carries two home-screen options, a dialog flag and a URL string, through a Parcel as a byte
 * followed by a string.
 */
package com.seldaro.makeupcore.modular.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CP-主页
 */
public class HomeExtra implements Parcelable {
    public boolean mOpenExtraDialog;
    public String mOuterPushOperateDialogUrl;

    public HomeExtra() {
    }

    public HomeExtra(Parcel in) {
        mOpenExtraDialog = in.readByte() != 0;
        // Reads in the same byte-then-string order that writeToParcel uses; a null URL stays null.
        mOuterPushOperateDialogUrl = in.readString();
    }

    /**
     * CREATOR may sit above the other members, because Android finds it by its name and not by its
     * position.
     */
    public static final Creator<HomeExtra> CREATOR = new Creator<HomeExtra>() {
        @Override
        public HomeExtra createFromParcel(Parcel in) {
            return new HomeExtra(in);
        }

        @Override
        public HomeExtra[] newArray(int size) {
            return new HomeExtra[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(mOpenExtraDialog ? (byte) 1 : (byte) 0);
        dest.writeString(mOuterPushOperateDialogUrl);
    }
}
