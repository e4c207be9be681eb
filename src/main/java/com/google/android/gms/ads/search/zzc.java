/*
 * Collects ad request options through chainable setters that each return this. Network extras,
 * adapter bundles and custom-event bundles go into the shared ExtrasBundle, and zzd stores a
 * string in Ooooooo.
 */
package com.google.android.gms.ads.search;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;

import unnamed.ExtrasBundle;

public final class zzc
{

    public String Ooooooo;
    public final ExtrasBundle ooooooo = new ExtrasBundle();

    public zzc()
    {
    }

    public final zzc zza(NetworkExtras networkextras)
    {
        ooooooo.addNetworkExtras(networkextras);
        return this;
    }

    public final zzc zzb(Class<? extends MediationAdapter> class1, Bundle bundle)
    {
        // Adapter bundles are keyed by the adapter's class name, so a second call for the same
        // class replaces the first.
        ooooooo.bundle.putBundle(class1.getName(), bundle);
        return this;
    }

    public final zzc zzc(Class<? extends CustomEvent> class1, Bundle bundle)
    {
       ooooooo.addCustomEvent(class1, bundle);
        return this;
    }

    public final zzc zzd(String s)
    {
        Ooooooo = s;
        return this;
    }
}
