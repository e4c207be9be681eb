// Stand-in for MediaPeriodInfo, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class MediaPeriodInfo {
    public long contentPositionUs;
    public long durationUs;
    public long endPositionUs;
    public unnamed.MediaPeriodId id;
    public boolean isFinal;
    public boolean isLastInTimelinePeriod;
    public long startPositionUs;
    public MediaPeriodInfo(unnamed.MediaPeriodId a0, long a1, long a2, long a3, long a4, boolean a5, boolean a6, boolean a7) {}
    public MediaPeriodInfo copyWithContentPositionUs(long a0) { return null; }
}
