/*
 * Hides the fragment's ad container with View.GONE, so it no longer takes layout space, when the
 * ad's close button is clicked.
 */
package com.seldaro.makeupalbum.activity;

import android.view.View;

import com.seldaro.business.ads.core.callback.MtbCloseCallback;

public class AlbumAdCloseCallback implements MtbCloseCallback {
    public final AlbumBucketFragment fragment;

    public AlbumAdCloseCallback(AlbumBucketFragment fragment) {
        this.fragment = fragment;
    }

    public void onCloseClick(View closeView) {
        fragment.getAdView().setVisibility(View.GONE);
    }
}
