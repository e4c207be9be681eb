// Stand-in for AdSource, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class AdSource {
    public long getLoadTime() { return 0L; }
    public void prepare() {}
}
