// Stand-in for zzevc, the mobile ads / measurement SDK (not served): only the members the first commit's files call.
package com.google.android.gms.internal.ads;

public class zzevc {
    public zzevc(android.content.Context a0, unnamed.AdFormat a1, int a2, int a3, int a4, String a5, String a6, String a7) {}
}
