/*
 * Handles native ad events for the album screen: third-party ad views are placed centred in the
 * held NativeAdView, and clicks and impressions are reported as "ad_album_clk" and "ad_album_imp"
 * with the ad id.
 */
package com.seldaro.makeupalbum.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.seldaro.hwbusinesskit.core.bean.AdData;
import com.seldaro.hwbusinesskit.core.listener.OnAdListener;
import com.seldaro.hwbusinesskit.core.widget.NativeAdView;
import com.seldaro.makeupbusiness.AdEventReporter;

public class AlbumNativeAdListener extends OnAdListener {

    public final AlbumBucketFragment fragment;
    public final NativeAdView adView;

    /**
     * 构造函数
     *
     * @param fragment fragment
     */
    public AlbumNativeAdListener(AlbumBucketFragment fragment, NativeAdView adView) {
        this.fragment = fragment;
        this.adView = adView;
    }

    public void onAddThirdPartyNativeAdView(AdData adData, View nativeAd) {

        // Only ads whose type string equals "1" are inserted, and other types leave adView
        // untouched; existing children are removed first so repeated callbacks do not stack
        // several ads.
        if (String.valueOf(1).equals(adData.getAdType())) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            adView.removeAllViews();
            adView.addThirdPartyNativeAdView(nativeAd, params);
        }
    }

    @Override
    public void onClick(AdData adData) {
        super.onClick(adData);
        AdEventReporter.reportAdEvent("ad_album_clk", adData.getAdId());
    }

    @Override
    public void onShowed(AdData adData) {
        super.onShowed(adData);
        AdEventReporter.reportAdEvent("ad_album_imp", adData.getAdId());
    }
}
