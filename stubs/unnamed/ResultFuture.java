// Stand-in for ResultFuture, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ResultFuture<T> extends SettableTask implements AdLoadListener {
    public ResultFuture(Object a0) {}
    public void zza() {}
    public void zzc() {}
    public void onLoadFailed(com.google.android.gms.internal.ads.zzbyh a0) {}
}
