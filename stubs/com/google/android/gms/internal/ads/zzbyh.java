// Stand-in for zzbyh, the mobile ads / measurement SDK (not served): only the members the first commit's files call.
package com.google.android.gms.internal.ads;

public class zzbyh {
    public String OOoOooo;
    public int ooOOooo;
}
