/*
 * Pairs a timestamp in microseconds with a list of tracks, keeping the list reference as given.
 */
package unnamed;

import java.util.List;

public final class PlaybackSnapshot {

    public final long timestampUs;
    public final List<Track> entries;

    public PlaybackSnapshot(long timestampUs, List<Track> entries) {
        this.timestampUs = timestampUs;
        this.entries = entries;
    }
}
