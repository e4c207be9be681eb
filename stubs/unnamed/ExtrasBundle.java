// Stand-in for ExtrasBundle, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ExtrasBundle {
    public android.os.Bundle bundle;
    public void addNetworkExtras(com.google.android.gms.ads.mediation.NetworkExtras a0) {}
    public void addCustomEvent(Object a0, android.os.Bundle a1) {}
}
