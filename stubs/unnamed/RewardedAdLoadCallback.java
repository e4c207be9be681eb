// Stand-in for RewardedAdLoadCallback, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public interface RewardedAdLoadCallback {
    void onAdLoaded();
    void onAdFailedToLoad(int a0);
    void onAdFailedToLoadWithError(com.google.android.gms.internal.ads.zzazm a0);
}
