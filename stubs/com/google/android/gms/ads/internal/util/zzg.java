// Stand-in for zzg, the mobile ads / measurement SDK (not served): only the members the first commit's files call.
package com.google.android.gms.ads.internal.util;

public interface zzg {
    long zzD();
    void zzC(int a0);
    void zzE(long a0);
    void zza(android.content.Context a0);
}
