/*
 * Mutable holder for one rewarded ad slot: its context and ad unit id, the loaded ad, a loading
 * flag and a request id.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.rewarded.RewardedAd;

public class AdHolder2 {
    public final Context context;
    public RewardedAd rewardedAd;
    public boolean loading;
    public String adUnitId;
    public String requestId;

    public AdHolder2(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }
}
