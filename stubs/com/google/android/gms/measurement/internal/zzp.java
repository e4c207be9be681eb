// Stand-in for zzp, the mobile ads / measurement SDK (not served): only the members the first commit's files call.
package com.google.android.gms.measurement.internal;

public class zzp {
    public Object OOoOooo;
}
