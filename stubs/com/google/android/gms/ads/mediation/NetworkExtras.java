// Stand-in for NetworkExtras, the mobile ads / measurement SDK (not served): only the members the first commit's files call.
package com.google.android.gms.ads.mediation;

/**
 * A class here, where the SDK declares an interface.
 */
public class NetworkExtras {
}
