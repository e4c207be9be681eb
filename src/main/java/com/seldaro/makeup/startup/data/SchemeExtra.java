/*
 * Carries where a launch came from (an outer scheme flag, an outer push flag, a push type and a
 * Uri) across Android Parcel boundaries. CREATOR rebuilds instances through the Parcel
 * constructor, which must read fields in the same order writeToParcel writes them.
 */
package com.seldaro.makeup.startup.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class SchemeExtra implements Parcelable {

    public boolean isFromOuterScheme = false;
    public boolean isFromOuterPush = false;
    /**
     * Stays -1 unless a caller sets it, and a Parcel round trip passes it through unchanged.
     */
    public int outerPushType = -1;

    public Uri uri;

    public SchemeExtra() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; each boolean arrives as a byte,
     * and any nonzero byte reads as true.
     */
    public SchemeExtra(Parcel in) {
        isFromOuterScheme = in.readByte() != 0;
        isFromOuterPush = in.readByte() != 0;
        outerPushType = in.readInt();
        uri = in.readParcelable(Uri.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isFromOuterScheme ? 1 : 0));
        dest.writeByte((byte) (isFromOuterPush ? 1 : 0));
        dest.writeInt(outerPushType);
        dest.writeParcelable(uri, flags);
    }


    public static final Creator<SchemeExtra> CREATOR = new Creator<SchemeExtra>() {
        @Override
        public SchemeExtra createFromParcel(Parcel source) {
            return new SchemeExtra(source);
        }

        @Override
        public SchemeExtra[] newArray(int size) {
            return new SchemeExtra[size];
        }
    };
}
