/*
 * Receives the home native ad's load result for MainActivity: a loaded ad is set on the binding's
 * nativeAdView, and a failure hides that view.
 */
package unnamed;

import android.view.View;

import com.evririo.main.MainActivity;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Shows the home native ad when one loads and hides its place when none does.
 */
public final class HomeNativeAdListener extends NativeAdLoader.AdLoadListener {
    public final MainActivity activity;

    public HomeNativeAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(NativeAd nativeAd) {
        // The binding may be null when the callback arrives; the result is then dropped.
        if (activity.binding != null) {
            activity.binding.nativeAdView.setNativeAd(nativeAd);
        }
    }

    @Override
    public void onAdLoadFailed(String error) {
        if (activity.binding != null) {
            // GONE frees the ad's space in the layout rather than leaving a blank area.
            activity.binding.nativeAdView.setVisibility(View.GONE);
        }
    }
}
