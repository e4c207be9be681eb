// Stand-in for RuntimeContext, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class RuntimeContext {
    public android.content.Context context;
    public Object versionInfo;
    public com.google.android.gms.ads.internal.util.zzg getAdsUtil() { return null; }
    public com.google.android.gms.ads.internal.util.zzg getAdUtil() { return null; }
}
