// Stand-in for SignalsCallback, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public interface SignalsCallback {
    void onSignalsFailed(String a0);
    void onSignalsCollected(String a0);
    void onSignalsError(com.google.android.gms.internal.ads.zzazm a0);
}
