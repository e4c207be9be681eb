// Stand-in for LoadAdError, the mobile ads / measurement SDK (not served): only the members the first commit's files call.
package com.google.android.gms.ads;

public class LoadAdError {
    public Object getMessage() { return null; }
}
