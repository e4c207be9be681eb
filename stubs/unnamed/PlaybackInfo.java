// Stand-in for PlaybackInfo, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class PlaybackInfo {
    public MediaPeriodId periodId;
    public long positionUs;
    public long requestedContentPositionUs;
    public Timeline timeline;
}
