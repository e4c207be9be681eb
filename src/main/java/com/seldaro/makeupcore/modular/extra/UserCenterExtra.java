/*
 * Passes one source code for the user center, from DEFAULT (1) to WEB (5), through a Parcel as a
 * single int.
 */
package com.seldaro.makeupcore.modular.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CP-个人中心
 */
public class UserCenterExtra implements Parcelable {
    public static final int DEFAULT = 1;
    public static final int FACIAL_ANALYSIS = 2;
    public static final int WALLTE = 3;
    public static final int INSTRUMENT = 4;
    public static final int WEB = 5;

    /**
     * CP-个人中心-来源
     * <p>
     * 1.默认
     * 2.测肤
     * 3.钱包
     * 4.仪器
     * 5.网页
     */
    public int mFrom;

    public UserCenterExtra() {
        // The no-arg constructor sets DEFAULT, so an instance whose source was never set reads 1,
        // not 0.
        mFrom = DEFAULT;
    }

    public UserCenterExtra(Parcel in) {
        // Takes the written int as it is, and a value outside 1 to 5 is not rejected here.
        mFrom = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mFrom);
    }

    public static final Creator<UserCenterExtra> CREATOR = new Creator<UserCenterExtra>() {
        @Override
        public UserCenterExtra createFromParcel(Parcel in) {
            return new UserCenterExtra(in);
        }

        @Override
        public UserCenterExtra[] newArray(int size) {
            return new UserCenterExtra[size];
        }
    };
}
