// Stand-in for zzalq, the mobile ads / measurement SDK (not served): only the members the first commit's files call.
package com.google.android.gms.internal.ads;

public class zzalq {
    public zzalq(android.os.Parcel a0) {}
}
