// Stand-in for RuntimeContext, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class RuntimeContext {
    public com.google.android.gms.ads.internal.util.zzg getAdsUtil() { return null; }
}
