/*
 * Bundles what a camera screen is opened with: a purpose code from NORMAL to NORMAL_SELECT,
 * statistics source strings, front-camera and animation flags, a picture-count limit, and nested
 * extras for other-app, makeup, theme and try-on data. writeToParcel and the Parcel constructor
 * walk the same ten fields in the same order, which differs from declaration order because
 * mSelectMaxPictureSize comes before mFacialFromStatistics. A new field has to go into the same
 * position on both sides.
 */
package com.seldaro.makeupcore.modular.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CP-相机
 */
public class CameraExtra implements Parcelable {
    public static final int NORMAL = 0;
    public static final int FROM_ALBUM = 1;
    public static final int TO_TRY_AR = 2;
    public static final int FROM_SETTING = 3;
    public static final int TO_FACIAL_ANALYSIS = 4;
    public static final int AR = 5;
    public static final int TO_TRY_NO_AR = 6;
    public static final int REAL_TIME = 7;
    public static final int NORMAL_SELECT = 8;

    public static final String MAIN_TO_SELFIE = "MAIN_TO_SELFIE";

    /**
     * Labels for mFacialFromStatistics; the no-arg constructor picks FACIAL_FROM_USER_CENTER.
     */
    public static final String FACIAL_FROM_SELFIE = "美妆自拍";
    public static final String FACIAL_FROM_PROTOCOL = "协议跳转";
    public static final String FACIAL_FROM_USER_CENTER = "个人中心";
    public static final String FACIAL_FROM_FACIAL_ANALYSIS_RESULT = "结果页";

    /**
     * CP-相机 - 打开相机目的
     * <p>
     * 0.普通相机
     * <p>
     * 1.来自相册
     * <p>
     * 2.试妆
     * <p>
     * 3.来自设置
     * <p>
     * 4.测肤
     * <p>
     * 5.AR图片试妆
     * <p>
     * 6.跳转至相机（不试妆）
     * <p>
     * 7.实时试妆
     * <p>
     * 8.常规选择图片
     */
    public int mWhat = NORMAL;

    /**
     * CP-相机 - 来源
     */
    public String mStatisticFrom;

    /**
     * CP-相机 - 打开前置
     */
    public boolean mIsFrontOpen;

    /**
     * CP-相机-是否禁用自拍相机打开动画
     */
    public boolean mForbidCameraAnim;

    /**
     * CP-相机 - 美妆自拍 - from
     */
    public String mFacialFromStatistics;

    /**
     * CP-相机 - 选择图片最大限制数
     */
    public int mSelectMaxPictureSize;

    /**
     * CP-相机-来源其他App额外信息
     */
    public FromOtherAppExtra mFromOtherAppExtra = new FromOtherAppExtra();

    /**
     * CP-相机-美妆-额外信息
     */
    public BeautyMakeupExtra mBeautyMakeupExtra = new BeautyMakeupExtra();

    /**
     * CP-相机-主题-额外信息
     */
    public ThemeMakeupExtra mThemeMakeupExtra = new ThemeMakeupExtra();

    /**
     * CP-相机-试妆-额外信息
     */
    public TryMakeupProductExtra mTryMakeupProductExtra = new TryMakeupProductExtra();

    public CameraExtra() {
        // Only the no-arg constructor sets this default; an instance built from a Parcel takes
        // whatever string was written, null included.
        mFacialFromStatistics = FACIAL_FROM_USER_CENTER;
    }

    public CameraExtra(Parcel in) {
        mWhat = in.readInt();
        // writeString and readString keep null, so an unset mStatisticFrom stays null after
        // transfer.
        mStatisticFrom = in.readString();
        mIsFrontOpen = in.readByte() != 0;
        mForbidCameraAnim = in.readByte() != 0;
        // Read before mFacialFromStatistics because writeToParcel writes it in that slot; swapping
        // either side would misread the int and the string that follow.
        mSelectMaxPictureSize = in.readInt();
        mFacialFromStatistics = in.readString();
        // Each nested extra is replaced by what was written, so a null sent for any of them
        // arrives as null instead of the default instance the initializers create.
        mFromOtherAppExtra = in.readParcelable(FromOtherAppExtra.class.getClassLoader());
        mBeautyMakeupExtra = in.readParcelable(BeautyMakeupExtra.class.getClassLoader());
        mThemeMakeupExtra = in.readParcelable(ThemeMakeupExtra.class.getClassLoader());
        mTryMakeupProductExtra = in.readParcelable(TryMakeupProductExtra.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mWhat);
        dest.writeString(mStatisticFrom);
        dest.writeByte(mIsFrontOpen ? (byte) 1 : (byte) 0);
        dest.writeByte(mForbidCameraAnim ? (byte) 1 : (byte) 0);
        dest.writeInt(mSelectMaxPictureSize);
        dest.writeString(mFacialFromStatistics);
        dest.writeParcelable(mFromOtherAppExtra, flags);
        dest.writeParcelable(mBeautyMakeupExtra, flags);
        dest.writeParcelable(mThemeMakeupExtra, flags);
        dest.writeParcelable(mTryMakeupProductExtra, flags);
    }

    /**
     * Android looks up this public static CREATOR by name when unparcelling.
     */
    public static final Creator<CameraExtra> CREATOR = new Creator<CameraExtra>() {
        @Override
        public CameraExtra createFromParcel(Parcel in) {
            return new CameraExtra(in);
        }

        @Override
        public CameraExtra[] newArray(int size) {
            return new CameraExtra[size];
        }
    };
}
