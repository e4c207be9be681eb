// Stand-in for Timeline, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class Timeline {
    public static Timeline EMPTY;
    public long[] groupTimesUs;
    public TimelineGroup[] groups;
    public int getNextPeriodIndex(int a0, unnamed.PlaybackState a1, unnamed.TimelineWindow a2, int a3, boolean a4) { return 0; }
    public int getIndexOfPeriod(Object a0) { return 0; }
    public PlaybackState getPeriod(int a0, PlaybackState a1, boolean a2) { return null; }
    public PlaybackState getPeriodByUid(Object a0, PlaybackState a1) { return null; }
    public TimelineWindow getWindow(int a0, TimelineWindow a1, long a2) { return null; }
    public android.util.Pair getPeriodPosition(TimelineWindow a0, PlaybackState a1, int a2, long a3, long a4) { return null; }
}
