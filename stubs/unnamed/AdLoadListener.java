// Stand-in for AdLoadListener, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public interface AdLoadListener {
    Object pendingResult = null;
    default void deliver(Object a0) {}
    void zza();
    void zzc();
    void onLoadFailed(com.google.android.gms.internal.ads.zzbyh a0);
}
