// Stand-in for MediaPeriod, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class MediaPeriod {
    public void reevaluateBuffer(long a0) {}
}
