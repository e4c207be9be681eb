/*
 * Carries seven fields as a Parcelable so they can travel between Android components. CREATOR
 * rebuilds an instance through the Parcel constructor, which must read the fields in exactly the
 * order writeToParcel writes them.
 */
package com.seldaro.makeupcore.bean.trymakeup;

import android.os.Parcel;
import android.os.Parcelable;

public class TryMakeupDetailExtra implements Parcelable {
    public final static String TAG = "TryMakeupDetailExtra";
    public static final Creator<TryMakeupDetailExtra> CREATOR = new Creator<TryMakeupDetailExtra>() {
        @Override
        public TryMakeupDetailExtra createFromParcel(Parcel source) {
            return new TryMakeupDetailExtra(source);
        }

        @Override
        public TryMakeupDetailExtra[] newArray(int size) {
            return new TryMakeupDetailExtra[size];
        }
    };
    public boolean isFromPush;
    public String productId;
    public String colorId;
    public String categoryId;
    public int hideButton;
    public boolean isToolMode;
    public boolean isFromTryMakeup; // 是否从试妆页面进来的

    public TryMakeupDetailExtra() {

    }

    public TryMakeupDetailExtra(Parcel in) {
        // Each boolean travels as one byte, and any nonzero byte reads as true, matching the 1 or
        // 0 written below.
        this.isFromPush = in.readByte() != 0;
        this.productId = in.readString();
        this.colorId = in.readString();
        this.categoryId = in.readString();
        this.hideButton = in.readInt();
        this.isToolMode = in.readByte() != 0;
        this.isFromTryMakeup = in.readByte() != 0;
    }

    /**
     * Zero because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isFromPush ? (byte) 1 : (byte) 0);
        dest.writeString(this.productId);
        dest.writeString(this.colorId);
        dest.writeString(this.categoryId);
        dest.writeInt(this.hideButton);
        dest.writeByte(this.isToolMode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFromTryMakeup ? (byte) 1 : (byte) 0);
    }
}
