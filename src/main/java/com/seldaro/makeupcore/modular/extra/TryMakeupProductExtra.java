/*
 * Names a product to try on by brand, category, product and color ids, parcelled as two strings
 * and then two longs.
 */
package com.seldaro.makeupcore.modular.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CP-试妆单品
 */
public class TryMakeupProductExtra implements Parcelable {
    /**
     * CP-试妆单品-品牌id
     */
    public String brandId;

    /**
     * CP-试妆单品-类型id
     */
    public String categoryId;

    /**
     * CP-试妆单品-货号id
     */
    public long productId;

    /**
     * CP-试妆单品-色号id
     */
    public long colorId = -1;

    public TryMakeupProductExtra() {
    }

    /**
     * Strings are read first to match writeToParcel; either may be null, since nothing sets them
     * by default.
     */
    public TryMakeupProductExtra(Parcel in) {
        brandId = in.readString();
        categoryId = in.readString();
        productId = in.readLong();
        // colorId starts at -1 from its initializer, and the written value, whether -1 or not,
        // replaces it here.
        colorId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(brandId);
        dest.writeString(categoryId);
        dest.writeLong(productId);
        dest.writeLong(colorId);
    }

    /**
     * Android finds this public CREATOR by name when the object is read back.
     */
    public static final Creator<TryMakeupProductExtra> CREATOR = new Creator<TryMakeupProductExtra>() {
        @Override
        public TryMakeupProductExtra createFromParcel(Parcel in) {
            return new TryMakeupProductExtra(in);
        }

        @Override
        public TryMakeupProductExtra[] newArray(int size) {
            return new TryMakeupProductExtra[size];
        }
    };
}
