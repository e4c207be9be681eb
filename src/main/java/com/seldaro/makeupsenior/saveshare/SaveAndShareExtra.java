/*
 * Parcelable bundle of the save-and-share screen's inputs: entrance, makeup id, guide banner data
 * and whether to save the image.
 */
package com.seldaro.makeupsenior.saveshare;

import android.os.Parcel;
import android.os.Parcelable;

public class SaveAndShareExtra implements Parcelable {
    /**
     * Leaves every string null and mEntrance 0; SaveAndShareAdFragment treats a null guideUrl as
     * meaning no banner.
     */
    public SaveAndShareExtra() {
    }

    public int mEntrance;
    public String makeupId;

    public String guideId;
    public String guideUrl;
    public String guideImageUrl;

    public boolean saveImage;

    /**
     * Reads fields in exactly the order writeToParcel writes them: the three guide strings,
     * entrance, makeupId, then saveImage as one byte. A field added to one side must be added to
     * the other at the same position.
     */
    public SaveAndShareExtra(Parcel in) {
        guideId = in.readString();
        guideUrl = in.readString();
        guideImageUrl = in.readString();
        mEntrance = in.readInt();
        makeupId = in.readString();
        // Any non-zero byte reads as true; writeToParcel only writes 1 or 0.
        saveImage = in.readByte() != 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(guideId);
        dest.writeString(guideUrl);
        dest.writeString(guideImageUrl);
        dest.writeInt(mEntrance);
        dest.writeString(makeupId);
        dest.writeByte(saveImage ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SaveAndShareExtra> CREATOR = new Creator<SaveAndShareExtra>() {
        @Override
        public SaveAndShareExtra createFromParcel(Parcel in) {
            return new SaveAndShareExtra(in);
        }

        @Override
        public SaveAndShareExtra[] newArray(int size) {
            return new SaveAndShareExtra[size];
        }
    };
}
