/*
 * Identifies a part to edit within a makeup by makeup id, part id, affiliated id and a native part
 * id, parcelled as long, int, long, int.
 */
package com.seldaro.makeupcore.modular.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 美妆编辑局部参数
 */
public class PartMakeupExtra implements Parcelable {
    /**
     * 美妆id
     */
    public long mMakeupId;

    /**
     * 局部id
     */
    public int mPartId = -1;

    /**
     * 绑定id
     */
    public long mAffiliatedId;

    /**
     * native所需局部id
     */
    public int mNativePartId = -1;

    public PartMakeupExtra() {
    }

    /**
     * The initializers give both part ids -1, but here they are overwritten by the written values,
     * so -1 survives only if the sender still held it.
     */
    public PartMakeupExtra(Parcel in) {
        mMakeupId = in.readLong();
        mPartId = in.readInt();
        mAffiliatedId = in.readLong();
        mNativePartId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Widths matter: each long and each int must be written and read with matching calls, or
        // every later field is misread.
        dest.writeLong(mMakeupId);
        dest.writeInt(mPartId);
        dest.writeLong(mAffiliatedId);
        dest.writeInt(mNativePartId);
    }

    public static final Creator<PartMakeupExtra> CREATOR = new Creator<PartMakeupExtra>() {
        @Override
        public PartMakeupExtra createFromParcel(Parcel in) {
            return new PartMakeupExtra(in);
        }

        @Override
        public PartMakeupExtra[] newArray(int size) {
            return new PartMakeupExtra[size];
        }
    };
}
