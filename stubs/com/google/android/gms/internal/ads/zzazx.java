// Stand-in for zzazx, the mobile ads / measurement SDK (not served): only the members the first commit's files call.
package com.google.android.gms.internal.ads;

public class zzazx {
    public zzazx(android.content.Context a0, com.google.android.gms.ads.AdSize a1) {}
    public static com.google.android.gms.internal.ads.zzazx OoOOOoo() { return null; }
}
