// Stand-in for BatchSegment, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class BatchSegment {
    public long getTimestampMillis() { return 0L; }
    public long zzbw() { return 0L; }
}
