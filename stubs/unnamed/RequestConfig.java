// Stand-in for RequestConfig, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class RequestConfig {
    public String adUnitId;
    public com.google.android.gms.internal.ads.zzazs requestParcel;
    public com.google.android.gms.internal.ads.zzbad sizeParcel;
}
