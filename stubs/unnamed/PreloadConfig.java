// Stand-in for PreloadConfig, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class PreloadConfig {
    public PreloadConfig(com.google.android.gms.internal.ads.zzevc a0) {}
}
