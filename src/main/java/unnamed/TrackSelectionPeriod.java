/*
 * Contract for a media period that is prepared with a callback and position. It reports its track
 * groups and error state and accepts track selections with sample sources. It also seeks, reads
 * discontinuities, reports the buffered position and discards buffered data. Loading continuation
 * comes from ContinuousLoader.
 */
package unnamed;

public interface TrackSelectionPeriod extends ContinuousLoader {
    long getAdjustedSeekPositionUs();

    @Override // unnamed.ContinuousLoader
    long getBufferedPositionUs();

    TrackGroupsInfo getTrackGroups();

    void maybeThrowPrepareError();

    void prepare(PrepareCallback callback, long positionUs);

    long readDiscontinuity();

    long seekToUs(long positionUs);

    long selectTracks(TrackSet[] tracks, boolean[] retainFlags, SampleSource[] sources, boolean[] resetFlags, long positionUs);

    @Override // unnamed.ContinuousLoader
    boolean continueLoading(long positionUs);

    void discardBuffer(long positionUs);
}
