// Stand-in for AdLoadCallbackStub, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class AdLoadCallbackStub {
    public void onError(int a0) {}
    public void zze() {}
    public void onLoadFailed(com.google.android.gms.internal.ads.zzazm a0) {}
}
