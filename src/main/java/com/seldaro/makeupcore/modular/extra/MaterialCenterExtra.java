/*
 * Holds the material-center options: a source code, a real-makeup-only flag and a nested
 * MaterialManageExtra, parcelled as int, byte and nested object.
 */
package com.seldaro.makeupcore.modular.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CP-素材中心
 */
public class MaterialCenterExtra implements Parcelable {

    public static final int FROM_THEME_MAKEUP = 0;
    public static final int FROM_HOME = 1;
    public static final int FROM_MANAGER = 2;

    /**
     * CP-素材中心-来源
     * <p>
     * 0-主题妆容
     * 1-首页
     * 2-素材管理
     */
    public int mFrom;


    /**
     * CP-素材中心-是否只支持真实妆容
     */
    public boolean mOnlySupportReal;

    /**
     * CP-素材中心-素材管理信息
     */
    public MaterialManageExtra mMaterialManageExtra;

    /**
     * Defaults here are FROM_THEME_MAKEUP, real-only true and a fresh manage extra; the manage
     * extra also sets its own mOnlySupportReal to true, but the two flags are separate fields and
     * are not kept in step.
     */
    public MaterialCenterExtra() {
        mFrom = FROM_THEME_MAKEUP;
        mOnlySupportReal = true;
        mMaterialManageExtra = new MaterialManageExtra();
    }

    /**
     * None of the constructor defaults apply here: every field comes from the Parcel, and the
     * nested extra arrives null if null was written.
     */
    public MaterialCenterExtra(Parcel in) {
        mFrom = in.readInt();
        mOnlySupportReal = in.readByte() != 0;
        mMaterialManageExtra = in.readParcelable(MaterialManageExtra.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mFrom);
        dest.writeByte(mOnlySupportReal ? (byte) 1 : (byte) 0);
        dest.writeParcelable(mMaterialManageExtra, flags);
    }

    public static final Creator<MaterialCenterExtra> CREATOR = new Creator<MaterialCenterExtra>() {
        @Override
        public MaterialCenterExtra createFromParcel(Parcel in) {
            return new MaterialCenterExtra(in);
        }

        @Override
        public MaterialCenterExtra[] newArray(int size) {
            return new MaterialCenterExtra[size];
        }
    };
}
