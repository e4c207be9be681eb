// Stand-in for the business ad SDK's manager (an ad network, not rebuilt): it loads no ad and reports the startup ad as failed at once.
package com.seldaro.business.ads.core;

import android.app.Activity;

import com.seldaro.business.ads.core.callback.MtbStartupAdCallback;

public final class AdsManager {
    private static final AdsManager INSTANCE = new AdsManager();
    private boolean adsEnabled = true;
    private boolean startupAdPending;

    private AdsManager() {
    }

    public static AdsManager getInstance() {
        return INSTANCE;
    }

    public void setAdsEnabled(boolean enabled) {
        adsEnabled = enabled;
    }

    /** No interstitial is ever loaded, so there is nothing to show. */
    public void showInterstitialAd() {
    }

    public void setStartupAdPending(boolean pending) {
        startupAdPending = pending;
    }

    /** No startup ad loads here: the callback hears the failure at once. */
    public void loadStartupAd(Activity activity, String nextActivityClass, MtbStartupAdCallback callback) {
        if (callback != null) {
            callback.onStartupAdStartFail();
        }
    }

    public void clearStartupAd() {
        startupAdPending = false;
    }
}
