// Stand-in for zzs, the mobile ads / measurement SDK (not served): only the members the first commit's files call.
package com.google.android.gms.ads.internal;

public class zzs {
    public static unnamed.Clock zzj() { return null; }
    public static void zzc() {}
    public static unnamed.AppSignals zzA() { return null; }
    private static final unnamed.RuntimeContext RUNTIME = new unnamed.RuntimeContext();
    public static unnamed.RuntimeContext zzg() { return RUNTIME; }
}
