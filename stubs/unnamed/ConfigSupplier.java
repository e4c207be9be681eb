// Stand-in for ConfigSupplier, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ConfigSupplier {
    public com.google.android.gms.internal.ads.zzcct getConfig() { return null; }
}
