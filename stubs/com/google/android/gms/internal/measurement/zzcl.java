// Stand-in for zzcl, the mobile ads / measurement SDK (not served): only the members the first commit's files call.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class zzcl {
    public String OOOOooo;
    public boolean OoOOooo;
    public String OoooOoo;
    public String oOOOooo;
    public Bundle oOoOooo;
    public long ooOOooo;
    public String ooooOoo;
}
