// Stand-in for the native ad kit's listener: ads load nothing, so only onFailed is ever reported.
package com.seldaro.hwbusinesskit.core.listener;

import android.view.View;

import com.seldaro.hwbusinesskit.core.bean.AdData;

public class OnAdListener {
    public void onLoaded(String adType) {
    }

    public void onFailed(int errCode) {
    }

    public void onShowed(AdData adData) {
    }

    public void onClick(AdData adData) {
    }

    public void onClosed(String adType) {
    }

    public void onShowTimeUp() {
    }

    public void onAddThirdPartyNativeAdView(AdData adData, View nativeAd) {
    }
}
