// Stand-in for AdSeekMap, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class AdSeekMap {
    public long getDurationUs() { return 0L; }
    public void prepare() {}
}
