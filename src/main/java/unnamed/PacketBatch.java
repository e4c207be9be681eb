/*
 * Collects segments and their times into a batch. tryAdd accepts a segment only if it falls in the
 * same hour as the first segment and keeps the summed zzbw values under a configured total. It
 * then reports whether there is still room by count.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PacketBatch {
    public BatchCallback callback;
    public List<Long> timestamps;
    public final ResponseSink clock;
    public List<BatchSegment> segments;

    public final boolean tryAdd(long time, BatchSegment segment) {
        // Both lists are created on the first call.
        if (segments == null) {
            segments = new ArrayList<>();
        }
        if (timestamps == null) {
            timestamps = new ArrayList<>();
        }

        // Segments in one batch must fall within the same hour.
        if (segments.size() > 0 && segments.get(0).getTimestampMillis() / 1000L / 60 / 60
                != segment.getTimestampMillis() / 1000L / 60 / 60) {
            // A rejected segment leaves the lists and the total unchanged.
            return false;
        }

        // This sum is only tentative and is stored only after the limit check passes.
        final long totalDuration = this.totalDuration + segment.zzbw();
        this.clock.ensureInitialized();
        long baseTime = SettingKeys.maxBatchTotal.get(null).intValue();
        // A negative configured total is raised to zero before comparing.
        if (totalDuration >= Math.max(0L, baseTime)) {
            return false;
        }

        this.totalDuration = totalDuration;

        segments.add(segment);
        timestamps.add(time);

        final int sizeLimit = segments.size();
        this.clock.ensureInitialized();
        int maxSize = SettingKeys.maxBatchCount.get(null).intValue();
        // The result is false once the count reaches the configured maximum (at least 1), even
        // though this segment was stored. With a maximum of 3, the third add stores the segment
        // and returns false.
        return sizeLimit < Math.max(1, maxSize);
    }

    public PacketBatch(ResponseSink clock) {
        this.clock = clock;
    }

    /**
     * Total Duration
     */
    public long totalDuration;
}
