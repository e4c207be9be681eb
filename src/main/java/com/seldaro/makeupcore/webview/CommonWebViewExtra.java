/*
 * Carries the page URL, a title and a source tag into WebViewFragment through its arguments
 * Bundle; the URL is loaded when the view is set up, the source tag becomes the from header, and
 * an empty title lets page titles reach the host.
 */
package com.seldaro.makeupcore.webview;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonWebViewExtra implements Parcelable {
    public String mUrl;
    public String mTitle;
    public String mFrom;

    public CommonWebViewExtra() {

    }


    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor, or fields arrive
     * swapped.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.mUrl);
        parcel.writeString(this.mTitle);
        parcel.writeString(this.mFrom);
    }

    public CommonWebViewExtra(Parcel parcel) {
        this.mUrl = parcel.readString();
        this.mTitle = parcel.readString();
        this.mFrom = parcel.readString();
    }

    public static final Creator<CommonWebViewExtra> CREATOR = new Creator<CommonWebViewExtra>() {


        public CommonWebViewExtra createFromParcel(Parcel parcel) {
            return new CommonWebViewExtra(parcel);
        }


        public CommonWebViewExtra[] newArray(int i) {
            return new CommonWebViewExtra[i];
        }
    };
}
