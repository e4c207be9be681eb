/*
 * Loads one interstitial for a unit with the application context and relays its events to an
 * IrsReporter. On load it keeps the ad and attaches a full-screen callback, which clears isShowing
 * and the shared adShowing flag on dismissal and reports impressions, then reports success. A
 * failed load reports the error message instead. Every report checks the listener for null at the
 * moment of the event, so it may be set or replaced at any time.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * One interstitial of a unit: loads it and reports the load and show events to its listener.
 */
public final class InterstitialAdWrapper {
    public final Context context;
    public final String adUnitId;
    public String adKey;
    public String adName;
    public IrsReporter listener;
    public InterstitialAd interstitialAd;
    public boolean isShowing;

    public InterstitialAdWrapper(Activity activity, String adUnitId) {
        // Only the application context is kept, so the wrapper holds no reference to the activity.
        this.context = activity.getApplicationContext();
        this.adUnitId = adUnitId;
    }

    public void load(AdNetworkChecker checker) {
        InterstitialAd.load(context, adUnitId, new InterstitialAd.LoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // A later successful load replaces the stored ad.
                interstitialAd = ad;
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        isShowing = false;
                        // adShowing lives in the shared AdState, so dismissing this ad clears the
                        // flag for every observer.
                        AdState.getInstance().adShowing.setValue(Boolean.FALSE);
                        if (listener != null) {
                            listener.reportDismiss();
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        if (listener != null) {
                            listener.reportImpression();
                        }
                    }
                });
                if (listener != null) {
                    listener.reportSuccess();
                }
            }

            @Override
            public void onAdFailedToLoad(AdError error) {
                if (listener != null) {
                    listener.reportError(error.getMessage());
                }
            }
        });
    }
}
