/*
 * Bridges NativeAdLoader's callbacks to the studio screen. A loaded ad goes into the activity's
 * nativeAdView. A failed or disabled load sets that view to GONE, so it takes no space.
 */
package unnamed;

import android.view.View;

import com.evririo.studio.StudioActivity;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Shows the studio's native ad when one loads and hides it when none does.
 */
public final class NativeAdListener extends NativeAdLoader.AdLoadListener {
    public final StudioActivity activity;

    public NativeAdListener(StudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(NativeAd nativeAd) {
        // When nativeAdView is null the call is skipped, and the ad is left unshown.
        if (activity.nativeAdView != null) {
            activity.nativeAdView.setNativeAd(nativeAd);
        }
    }

    @Override
    public void onAdLoadFailed(String error) {
        if (activity.nativeAdView != null) {
            activity.nativeAdView.setVisibility(View.GONE);
        }
    }
}
