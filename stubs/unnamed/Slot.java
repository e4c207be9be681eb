// Stand-in for Slot, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class Slot {
    public Slot(com.google.android.gms.internal.ads.zzajt[] a0) {}
}
