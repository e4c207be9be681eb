// Stand-in for RewardItem, the mobile ads / measurement SDK (not served): only the members the first commit's files call.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
    /**
     * Fixed null and 0 here; the SDK's RewardItem gives the reward's type and amount.
     */
    public String getType() { return null; }
    public int getAmount() { return 0; }
}
