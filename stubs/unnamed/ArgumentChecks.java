// Stand-in for ArgumentChecks, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ArgumentChecks {
    public static void requireInstance(android.content.Context a0, Class a1) {}
    public static void requireInstance(unnamed.Clock a0, Class a1) {}
    public static void requireInstance(com.google.android.gms.ads.internal.util.zzg a0, Class a1) {}
    public static void requireInstance(unnamed.AppSignals a0, Class a1) {}
}
