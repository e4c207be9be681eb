// Stand-in for FixedProvider, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class FixedProvider implements unnamed.InstanceProvider {
    public FixedProvider(android.content.Context a0) {}
    public FixedProvider(com.google.android.gms.ads.internal.util.zzg a0) {}
    public FixedProvider(unnamed.AppSignals a0) {}
    public FixedProvider(unnamed.Clock a0) {}
    public Object get() { return null; }
}
