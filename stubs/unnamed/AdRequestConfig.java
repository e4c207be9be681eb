// Stand-in for AdRequestConfig, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class AdRequestConfig {
    public com.google.android.gms.internal.ads.zzbhy nativeOptions;
}
