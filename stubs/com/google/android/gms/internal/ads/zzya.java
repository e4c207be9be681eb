// Stand-in for zzya, the mobile ads / measurement SDK (not served): only the members the first commit's files call.
package com.google.android.gms.internal.ads;

public class zzya {
    public zzya(int a0, String a1, String a2, int a3, int a4, int a5, int a6, byte[] a7) {}
}
