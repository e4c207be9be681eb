package unnamed;

import java.util.Objects;

/**
 * equals and hashCode cover every field, so a new field must be added to both.
 */
public final class PlaybackState {
    public Object extra;
    public int index;
    public boolean pending;
    public long positionUs;
    public Object source;
    public Timeline timeline = Timeline.EMPTY;

    /**
     * Reuses this instance: timeline goes back to Timeline.EMPTY and pending to false.
     */
    public final PlaybackState reset(Object source2, Object extra2, int index2, long positionUs2) {
        Timeline emptyTimeline = Timeline.EMPTY;
        this.source = source2;
        this.extra = extra2;
        // The index argument is applied as given.
        this.index = index2;
        this.positionUs = positionUs2;
        this.timeline = emptyTimeline;
        this.pending = false;
        return this;
    }

    /**
     * Returns the first group timed strictly after playbackPositionUs, or -1. A Long.MIN_VALUE
     * position gives -1, a Long.MIN_VALUE group time ends the search, and a position at or past a
     * set positionUs gives -1.
     */
    public final int indexOfFirstAfter(long playbackPositionUs) {
        Timeline timeline2 = this.timeline;
        long j = this.positionUs;
        if (playbackPositionUs != Long.MIN_VALUE) {
            int i = 0;
            // A positionUs of Long.MIN_VALUE + 1 lets the search run for any position.
            if (j == -9223372036854775807L || playbackPositionUs < j) {
                int length;
                while (true) {
                    long[] jArr = timeline2.groupTimesUs;
                    length = jArr.length;
                    if (i >= length) {
                        break;
                    }
                    long j2 = jArr[i];
                    if (j2 == Long.MIN_VALUE) {
                        break;
                    }
                    if (playbackPositionUs < j2) {
                        TimelineGroup group = timeline2.groups[i];
                        break;
                    }
                    i++;
                }
                if (i < length) {
                    return i;
                }
                return -1;
            }
        }
        return -1;
    }

    public final long getDurationUs() {
        Objects.requireNonNull(this.timeline);
        return 0;
    }

    public final long getTimeUsAt(int i) {
        Objects.requireNonNull(this.timeline.groups[i]);
        return -9223372036854775807L;
    }

    public final int getSampleCount(int i) {
        int[] states = this.timeline.groups[i].states;
        return 0;
    }

    /**
     * Scans backward for the last group timed at or before playbackPositionUs. A Long.MIN_VALUE
     * group matches only once the position reaches positionUs, and never while positionUs is
     * Long.MIN_VALUE + 1.
     */
    public final int indexOfLastBefore(long playbackPositionUs) {
        Timeline timeline2 = this.timeline;
        long j = this.positionUs;
        int length;
        for (length = timeline2.groupTimesUs.length - 1; length >= 0 && playbackPositionUs != Long.MIN_VALUE; length--) {
            long j2 = timeline2.groupTimesUs[length];
            if (j2 == Long.MIN_VALUE ? j != -9223372036854775807L && playbackPositionUs >= j : playbackPositionUs >= j2) {
                break;
            }
        }
        if (length >= 0) {
            TimelineGroup group = timeline2.groups[length];
            return length;
        }
        return -1;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || PlaybackState.class != obj.getClass()) {
            return false;
        }
        PlaybackState playbackState = (PlaybackState) obj;
        if (Util.areEqual(this.source, playbackState.source) && Util.areEqual(this.extra, playbackState.extra) && this.index == playbackState.index && this.positionUs == playbackState.positionUs && this.pending == playbackState.pending && Util.areEqual(this.timeline, playbackState.timeline)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        Object obj = this.source;
        int i = 0;
        int hashCode = ((obj == null ? 0 : obj.hashCode()) + 217) * 31;
        Object obj2 = this.extra;
        if (obj2 != null) {
            i = obj2.hashCode();
        }
        int i2 = this.index;
        long j = this.positionUs;
        return ((((((((hashCode + i) * 31) + i2) * 31) + ((int) (j ^ (j >>> 32)))) * 961) + (this.pending ? 1 : 0)) * 31) + this.timeline.hashCode();
    }
}
