// Stand-in for SampleSlot, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class SampleSlot {
    public com.google.android.gms.internal.ads.zzajt getAdResponse() { return null; }
    public void setResetKeyFrame(boolean a0) {}
}
