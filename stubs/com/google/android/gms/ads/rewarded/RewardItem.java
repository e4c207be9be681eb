// Stand-in for RewardItem, the mobile ads / measurement SDK (not served): only the members the first commit's files call.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
    public Object getType() { return null; }
    public Object getAmount() { return null; }
}
