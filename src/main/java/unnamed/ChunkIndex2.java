/*
 * Seek index over media chunks held as parallel arrays of size, byte offset, start time and
 * duration. It answers seek queries by time and reports the total duration as the end of the last
 * chunk.
 */
package unnamed;

import java.util.Arrays;

public final class ChunkIndex2 implements Sink {

    public final int chunkCount;

    public final int[] sizes;

    public final long[] offsets;

    public final long[] timesUs;

    public final long[] durationsUs;

    public final long endTimeUs;

    /**
     * The arrays are stored without copying and indexed in parallel, so they must all have the
     * length of sizes. timesUs must be ascending for the binary search in getSeekPoints.
     */
    public ChunkIndex2(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durationsUs = durationsUs;
        this.timesUs = timesUs;
        chunkCount = sizes.length;
        if (chunkCount > 0) {
            int lastIndex = chunkCount - 1;
            // Example: a last chunk starting at 4000000 with duration 1000000 gives endTimeUs
            // 5000000; with no chunks it is 0.
            this.endTimeUs = timesUs[lastIndex] + durationsUs[lastIndex];
        } else {
            this.endTimeUs = 0L;
        }
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        // Chunk starting at or before timeUs; the next chunk is added when timeUs lies past its start.
        int chunkIndex = Util.binarySearchFloor(timesUs, timeUs, true, true);
        SeekPoint start = new SeekPoint(timesUs[chunkIndex], offsets[chunkIndex]);
        // An exact hit (the floor start equals timeUs) or the final chunk yields one point.
        // Otherwise the pair brackets timeUs: for times {0, 2000000} and timeUs 1000000, the
        // points are at 0 and 2000000.
        if (timesUs[chunkIndex] >= timeUs || chunkIndex == chunkCount - 1) {
            return new SeekPoints(start, start);
        }
        SeekPoint end = new SeekPoint(timesUs[chunkIndex + 1], offsets[chunkIndex + 1]);
        return new SeekPoints(start, end);
    }

    @Override
    public long getDurationUs() {
        return endTimeUs;
    }

    @Override
    public String toString() {
        return "ChunkIndex(length=" + chunkCount +
                ", sizes=" + Arrays.toString(sizes) +
                ", offsets=" + Arrays.toString(offsets) +
                ", timeUs=" + Arrays.toString(timesUs) +
                ", durationsUs=" + Arrays.toString(durationsUs) + ")";
    }
}
