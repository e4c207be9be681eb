// Stand-in for AdSize, the mobile ads / measurement SDK (not served): only the members the first commit's files call.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Drops both sizes; the SDK's AdSize keeps width and height.
     */
    public AdSize(int a0, int a1) {}
}
