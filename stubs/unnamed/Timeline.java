// Stand-in for Timeline, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class Timeline {
    public static Timeline EMPTY;
    public long[] groupTimesUs;
    public TimelineGroup groups;
    public Object getPeriodByUid(Object a0, unnamed.PlaybackState a1) { return null; }
    public Object getPeriod(int a0, unnamed.PlaybackState a1, boolean a2) { return null; }
    public int getNextPeriodIndex(int a0, unnamed.PlaybackState a1, unnamed.TimelineWindow a2, int a3, boolean a4) { return 0; }
    public Object getWindow(int a0, unnamed.TimelineWindow a1, long a2) { return null; }
    public boolean getPeriodPosition(unnamed.TimelineWindow a0, unnamed.PlaybackState a1, int a2, long a3, long a4) { return false; }
    public int getIndexOfPeriod(Object a0) { return 0; }
}
