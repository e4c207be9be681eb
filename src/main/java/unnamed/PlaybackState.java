/*
 * Mutable record of a source, an extra object, an index, a position in microseconds, a pending
 * flag and a Timeline. reset refills these fields and returns the same instance. The two index
 * lookups search timeline.groupTimesUs relative to a playback position. equals and hashCode both
 * cover all six fields.
 */
package unnamed;

import java.util.Objects;

public final class PlaybackState {
    public Object extra;
    public int index;
    public boolean pending;
    public long positionUs;
    public Object source;
    /**
     * Starts as Timeline.EMPTY, and reset restores that value.
     */
    public Timeline timeline = Timeline.EMPTY;

    /**
     * Also clears pending and returns this, so calls can be chained.
     */
    public final PlaybackState reset(Object source, Object extra, int index, long positionUs) {
        this.source = source;
        this.extra = extra;
        // The index argument is applied as given.
        this.index = index;
        this.positionUs = positionUs;
        this.timeline = Timeline.EMPTY;
        this.pending = false;
        return this;
    }

    /**
     * Scans upward for the first group whose time is greater than playbackPositionUs, or whose
     * time is Long.MIN_VALUE. For example, with {0, 5000000, MIN_VALUE}, position 1000000 gives 1
     * and 6000000 gives 2; with {0, 5000000}, 6000000 gives -1. A position of Long.MIN_VALUE
     * always gives -1.
     */
    public final int indexOfFirstAfter(long playbackPositionUs) {
        Timeline timeline = this.timeline;
        long positionUs = this.positionUs;
        if (playbackPositionUs != Long.MIN_VALUE) {
            int i = 0;
            // The search runs only while the position is before positionUs. A positionUs of
            // -9223372036854775807 removes that limit.
            if (positionUs == -9223372036854775807L || playbackPositionUs < positionUs) {
                int length;
                while (true) {
                    long[] groupTimesUs = timeline.groupTimesUs;
                    length = groupTimesUs.length;
                    if (i >= length) {
                        break;
                    }
                    long groupTimeUs = groupTimesUs[i];
                    if (groupTimeUs == Long.MIN_VALUE) {
                        break;
                    }
                    if (playbackPositionUs < groupTimeUs) {
                        TimelineGroup group = timeline.groups[i];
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

    public final long getTimeUsAt(int adGroupIndex) {
        Objects.requireNonNull(this.timeline.groups[adGroupIndex]);
        return -9223372036854775807L;
    }

    public final int getSampleCount(int adGroupIndex) {
        int[] states = this.timeline.groups[adGroupIndex].states;
        return 0;
    }

    /**
     * Scans downward from the last group and stops at the first group the position has reached,
     * returning its index or -1. For example, with {0, 5000000, 10000000}, position 7000000 gives
     * 1 and -1 gives -1. A Long.MIN_VALUE group counts as reached only when positionUs is not
     * -9223372036854775807 and the position is at least positionUs. A position of Long.MIN_VALUE
     * skips the loop, so it returns the last index.
     */
    public final int indexOfLastBefore(long playbackPositionUs) {
        Timeline timeline = this.timeline;
        long positionUs = this.positionUs;
        int groupIndex;
        for (groupIndex = timeline.groupTimesUs.length - 1; groupIndex >= 0 && playbackPositionUs != Long.MIN_VALUE; groupIndex--) {
            long groupTimeUs = timeline.groupTimesUs[groupIndex];
            if (groupTimeUs == Long.MIN_VALUE ? positionUs != -9223372036854775807L && playbackPositionUs >= positionUs : playbackPositionUs >= groupTimeUs) {
                break;
            }
        }
        if (groupIndex >= 0) {
            TimelineGroup group = timeline.groups[groupIndex];
            return groupIndex;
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
        Object source = this.source;
        int extraHash = 0;
        // Folds the fields in the order equals compares them. The 961 factor is 31 twice, and the
        // long position adds its two 32-bit halves XORed together.
        int hashCode = ((source == null ? 0 : source.hashCode()) + 217) * 31;
        Object extra = this.extra;
        if (extra != null) {
            extraHash = extra.hashCode();
        }
        int index = this.index;
        long positionUs = this.positionUs;
        return ((((((((hashCode + extraHash) * 31) + index) * 31) + ((int) (positionUs ^ (positionUs >>> 32)))) * 961) + (this.pending ? 1 : 0)) * 31) + this.timeline.hashCode();
    }
}
