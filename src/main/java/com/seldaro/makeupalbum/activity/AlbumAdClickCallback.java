/*
 * Reports each ad click in the album screen to AdEventReporter as an "ad_album_clk" event with the
 * ad title; the placement and mediation arguments are not passed on.
 */
package com.seldaro.makeupalbum.activity;

import com.seldaro.business.ads.core.callback.MtbClickCallback;
import com.seldaro.makeupbusiness.AdEventReporter;

/**
 * A click callback class.
 */
public class AlbumAdClickCallback implements MtbClickCallback {
    public final AlbumBucketFragment fragment;

    public AlbumAdClickCallback(AlbumBucketFragment fragment) {
        this.fragment = fragment;
    }

    public void onAdClick(String placementId, String mediation, String title) {
        AdEventReporter.reportAdEvent("ad_album_clk", title);
    }
}
