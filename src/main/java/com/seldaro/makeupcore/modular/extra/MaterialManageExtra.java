/*
 * Lists the face and makeup pairs a material-management screen may act on, together with a
 * theme-makeup flag and a real-only flag. The list travels as a typed list between the two flag
 * bytes, each FaceMakeup written through its own writeToParcel and rebuilt by FaceMakeup.CREATOR.
 */
package com.seldaro.makeupcore.modular.extra;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * CP-素材管理
 */
public class MaterialManageExtra implements Parcelable {

    /**
     * CP-素材管理-是否来自主题妆容
     */
    public boolean mFromThemeMakeup;

    /**
     * CP-素材管理-允许管理的素材
     */
    public List<FaceMakeup> mFaceMakeupList;

    /**
     * CP-素材管理-是否只支持真实妆容
     */
    public boolean mOnlySupportReal;

    /**
     * mFaceMakeupList is left null here; writeTypedList then writes a null marker and
     * createTypedArrayList returns null, while an empty list comes back as an empty ArrayList.
     */
    public MaterialManageExtra() {
        mOnlySupportReal = true;
    }

    public MaterialManageExtra(Parcel in) {
        mFromThemeMakeup = in.readByte() != 0;
        // Must sit between the two byte reads to match the writer, and FaceMakeup.CREATOR builds
        // each element.
        mFaceMakeupList = in.createTypedArrayList(FaceMakeup.CREATOR);
        mOnlySupportReal = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(mFromThemeMakeup ? (byte) 1 : (byte) 0);
        dest.writeTypedList(mFaceMakeupList);
        dest.writeByte(mOnlySupportReal ? (byte) 1 : (byte) 0);
    }

    public static final Creator<MaterialManageExtra> CREATOR = new Creator<MaterialManageExtra>() {
        @Override
        public MaterialManageExtra createFromParcel(Parcel in) {
            return new MaterialManageExtra(in);
        }

        @Override
        public MaterialManageExtra[] newArray(int size) {
            return new MaterialManageExtra[size];
        }
    };

    /**
     * One entry of the list: two strings and a delete flag, which are null, null and false when
     * built with the no-arg constructor.
     */
    public static class FaceMakeup implements Parcelable {
        public String mFace;
        public String mMakeupId;

        public boolean mDelete;

        public FaceMakeup(Parcel in) {
            mFace = in.readString();
            mMakeupId = in.readString();
            mDelete = in.readByte() != 0;
        }

        public FaceMakeup() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The reader in FaceMakeup(Parcel) expects string, string, byte in this order.
            dest.writeString(mFace);
            dest.writeString(mMakeupId);
            dest.writeByte(mDelete ? (byte) 1 : (byte) 0);
        }

        public static final Creator<FaceMakeup> CREATOR = new Creator<FaceMakeup>() {
            @Override
            public FaceMakeup createFromParcel(Parcel in) {
                return new FaceMakeup(in);
            }

            @Override
            public FaceMakeup[] newArray(int size) {
                return new FaceMakeup[size];
            }
        };
    }
}
