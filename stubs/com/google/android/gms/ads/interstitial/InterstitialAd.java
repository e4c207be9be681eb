// Stand-in for the mobile ads SDK's InterstitialAd: no ad network is linked, so none is ever loaded.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class InterstitialAd {
    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);

    /** Loading always fails at once: there is no ad network here. */
    public static void load(android.content.Context context, String adUnitId, LoadCallback callback) {
        // Fails before returning. The SDK's load also takes an AdRequest and reports a LoadAdError
        // later.
        callback.onAdFailedToLoad(new AdError(3, "No fill: no ad network in this build", "com.google.android.gms.ads"));
    }

    public interface LoadCallback {
        void onAdLoaded(InterstitialAd ad);

        void onAdFailedToLoad(AdError error);
    }
}
