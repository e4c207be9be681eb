/*
 * Adapts internal load events to a public rewarded interstitial callback, forwarding failures and
 * successful loads only when a callback exists.
 */
package unnamed;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.gms.internal.ads.zzazm;

public final class RewardedInterstitialLoadListener extends AdLoadCallbackStub {
    public final RewardedInterstitialAdLoadCallback callback;
    public final RewardedInterstitialAdImpl ad;

    public RewardedInterstitialLoadListener(RewardedInterstitialAdLoadCallback rewardedInterstitialAdLoadCallback, RewardedInterstitialAdImpl ad) {
        this.callback = rewardedInterstitialAdLoadCallback;
        this.ad = ad;
    }

    /**
     * Error codes on this path are ignored; failures reach the callback only through onLoadFailed.
     */
    @Override
    public final void onError(int i) {
    }

    @Override
    public final void onLoadFailed(zzazm zzazmVar) {
        if (this.callback != null) {
            // The internal error object is converted with OOOOOoo() before being handed to the
            // public callback.
            this.callback.onAdFailedToLoad(zzazmVar.OOOOOoo());
        }
    }

    @Override
    public final void zze() {
        RewardedInterstitialAdImpl loadedAd;
        // A load is reported only when both the callback and the ad are non-null; otherwise it is
        // dropped silently.
        if (this.callback == null || (loadedAd = this.ad) == null) {
            return;
        }
        this.callback.onAdLoaded(loadedAd);
    }
}
