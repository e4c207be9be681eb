// Stand-in for zzr, the mobile ads / measurement SDK (not served): only the members the first commit's files call.
package com.google.android.gms.ads.internal.util;

public class zzr {
    public static boolean zzI(Object a0) { return false; }
    public static boolean zzE(android.content.Context a0, String a1) { return a0.checkCallingOrSelfPermission(a1) == android.content.pm.PackageManager.PERMISSION_GRANTED; }
}
