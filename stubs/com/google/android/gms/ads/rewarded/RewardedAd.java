// Stand-in for RewardedAd, the mobile ads / measurement SDK (not served): only the members the first commit's files call.
package com.google.android.gms.ads.rewarded;

/**
 * Empty here; the SDK's RewardedAd loads and shows rewarded ads.
 */
public class RewardedAd {
}
