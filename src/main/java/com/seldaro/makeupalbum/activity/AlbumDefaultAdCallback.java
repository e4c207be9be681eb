/*
 * Sets the ad container's visibility when the ad SDK reports its UI: a default result hides the
 * container, while a real ad shows it and is reported as an "ad_album_imp" impression with the SDK
 * name.
 */
package com.seldaro.makeupalbum.activity;

import android.view.View;

import com.seldaro.business.ads.core.callback.MtbDefaultCallback;
import com.seldaro.makeupbusiness.AdEventReporter;

public class AlbumDefaultAdCallback implements MtbDefaultCallback {
    public final AlbumBucketFragment fragment;

    public AlbumDefaultAdCallback(AlbumBucketFragment fragment) {
        this.fragment = fragment;
    }

    public void showDefaultUi(String placementId, boolean isDefault, String mediation, String sdkName,
                              int orientation, int adSource) {
        fragment.getAdView().setVisibility(isDefault ? View.GONE : View.VISIBLE);
        if (!isDefault) {
            AdEventReporter.reportAdEvent("ad_album_imp", sdkName);
        }
    }
}
