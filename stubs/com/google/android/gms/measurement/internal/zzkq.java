// Stand-in for zzkq, the mobile ads / measurement SDK (not served): only the members the first commit's files call.
package com.google.android.gms.measurement.internal;

public class zzkq {
    public Long OOOOooo;
    public int OOoOooo;
    public long OoOOooo;
    public String oOOOooo;
    public Double oOoOooo;
    public String ooOOooo;
    public String ooooOoo;
    public zzkq(int a0, String a1, long a2, Long a3, Float a4, String a5, String a6, Double a7) {}
    public Object OoOOOoo() { return null; }
}
