// Stand-in for RewardedInterstitialAdLoadCallback, the mobile ads / measurement SDK (not served): only the members the first commit's files call.
package com.google.android.gms.ads.rewardedinterstitial;

public class RewardedInterstitialAdLoadCallback {
    public void onAdLoaded(unnamed.RewardedInterstitialAdImpl a0) {}
    /**
     * Takes any Object; the SDK passes a LoadAdError.
     */
    public void onAdFailedToLoad(Object a0) {}
}
