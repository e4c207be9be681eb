// Stand-in for LoadAdError, the mobile ads / measurement SDK (not served): only the members the first commit's files call.
package com.google.android.gms.ads;

public class LoadAdError extends com.google.android.gms.ads.AdError {
    /**
     * Takes no cause or response info, which the SDK's constructor also requires.
     */
    public LoadAdError(int a0, String a1, String a2) { super(a0, a1, a2); }
}
