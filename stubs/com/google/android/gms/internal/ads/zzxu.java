// Stand-in for zzxu, the mobile ads / measurement SDK (not served): only the members the first commit's files call.
package com.google.android.gms.internal.ads;

public class zzxu {
    public zzxu(java.util.ArrayList a0) {}
}
