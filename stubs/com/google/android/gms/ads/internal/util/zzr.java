// Stand-in for zzr, the mobile ads / measurement SDK (not served): only the members the first commit's files call.
package com.google.android.gms.ads.internal.util;

public class zzr {
    public static boolean zzI(Object a0) { return false; }
}
