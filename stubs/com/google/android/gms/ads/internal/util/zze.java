// Stand-in for zze, the mobile ads / measurement SDK (not served): only the members the first commit's files call.
package com.google.android.gms.ads.internal.util;

public class zze {
    public static void zza(String a0) {}
}
