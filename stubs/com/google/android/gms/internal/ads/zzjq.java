// Stand-in for zzjq, the mobile ads / measurement SDK (not served): only the members the first commit's files call.
package com.google.android.gms.internal.ads;

public class zzjq {
}
