/*
 * Loads one native ad for the placement set in the public fields and reports the outcome to
 * listener. load first asks AdNetworkChecker and PremiumChecker; a blocked placement or a premium
 * user gets onAdLoadFailed at once, with no network call. Otherwise NativeAd.load runs, and its
 * callback keeps the ad in nativeAd, logs eventName with "_loaded" or "_failed", and forwards the
 * result to the listener. destroy releases the ad and drops the listener.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Loads the native ad of one placement and hands it to the listener.
 */
public final class NativeAdLoader {
    /**
     * placement, adUnitId and eventName should be set before load; a null eventName is logged as
     * "null_loaded" or "null_failed" by string concatenation.
     */
    public String placement;
    public String adUnitId;
    public String eventName;
    public Listener listener;
    public NativeAd nativeAd;

    public void load(Activity activity) {
        AdNetworkChecker checker = new AdNetworkChecker(activity);
        if (!checker.canLoad(placement) || PremiumChecker.getInstance().isPremium(activity)) {
            if (listener != null) {
                listener.onAdLoadFailed("Ads are off for " + placement);
            }
            return;
        }
        NativeAd.load(activity, adUnitId, new NativeAd.LoadCallback() {
            @Override
            public void onAdLoaded(NativeAd ad) {
                nativeAd = ad;
                Analytics.getInstance().logEvent(eventName + "_loaded");
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdFailedToLoad(String message) {
                Analytics.getInstance().logEvent(eventName + "_failed");
                if (listener != null) {
                    listener.onAdLoadFailed(message);
                }
            }
        });
    }

    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        // Each callback checks listener for null, so a load still in flight after destroy finishes
        // without reaching anyone.
        listener = null;
    }

    public interface Listener {
        void onAdClicked();

        void onAdImpression();

        void onAdLoadFailed(String error);

        void onAdLoaded(NativeAd nativeAd);
    }

    /** A listener that does nothing; screens override what they need. */
    public static class AdLoadListener implements Listener {
        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdImpression() {
        }

        @Override
        public void onAdLoadFailed(String error) {
        }

        @Override
        public void onAdLoaded(NativeAd nativeAd) {
        }
    }
}
