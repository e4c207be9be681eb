// Stand-in for zzor, the mobile ads / measurement SDK (not served): only the members the first commit's files call.
package com.google.android.gms.internal.ads;

public class zzor {
    public zzor(android.os.Parcel a0) {}
}
