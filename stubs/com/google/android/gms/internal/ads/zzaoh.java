// Stand-in for zzaoh, the mobile ads / measurement SDK (not served): only the members the first commit's files call.
package com.google.android.gms.internal.ads;

public class zzaoh {
    public zzaoh(android.os.Parcel a0) {}
}
