// Stand-in for TimelineWindow, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class TimelineWindow {
    public int firstPeriodIndex;
    public boolean isDynamic;
    public int lastPeriodIndex;
}
