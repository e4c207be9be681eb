// Stand-in for zzaa, the mobile ads / measurement SDK (not served): only the members the first commit's files call.
package com.google.android.gms.measurement.internal;

public class zzaa {
    public com.google.android.gms.measurement.internal.zzkq OoOOooo;
}
