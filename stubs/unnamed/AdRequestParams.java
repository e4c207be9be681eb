// Stand-in for AdRequestParams, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class AdRequestParams {
    public String adFormat;
    public String adUnitId;
    public com.google.android.gms.internal.ads.zzbyh presetError;
}
