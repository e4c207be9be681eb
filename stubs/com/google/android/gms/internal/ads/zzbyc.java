// Stand-in for zzbyc, the mobile ads / measurement SDK (not served): only the members the first commit's files call.
package com.google.android.gms.internal.ads;

public class zzbyc {
    public zzbyc(com.google.android.gms.internal.ads.zzazs a0, String a1) {}
}
