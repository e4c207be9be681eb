// Stand-in for zzas, the mobile ads / measurement SDK (not served): only the members the first commit's files call.
package com.google.android.gms.measurement.internal;

public class zzas {
}
