// Stand-in for zzcct, the mobile ads / measurement SDK (not served): only the members the first commit's files call.
package com.google.android.gms.internal.ads;

public class zzcct {
    public boolean OOOOooo;
    public int OoOOooo;
    public int ooOOooo;
    public zzcct(String a0, int a1, int a2, boolean a3, boolean a4) {}
}
