// Stand-in for Clock, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class Clock {
    public long ooooooo() { return 0L; }
    public long currentTimeMillis() { return 0L; }
    public long elapsedRealtime() { return 0L; }
    public long now() { return 0L; }
}
