// Stand-in for zzv, the mobile ads / measurement SDK (not served): only the members the first commit's files call.
package com.google.android.gms.ads.internal.overlay;

public interface zzv {
    void zzf();
}
