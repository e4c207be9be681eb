/*
 * Seek map built from per-chunk arrays: seek positions come from a floor search over chunk start
 * times, and the duration ends with the last chunk.
 */
package unnamed;

public final class SeekableChunkIndex implements SeekMap {

    public final long[] offsets;
    public final long[] timesUs;
    public final long durationUs;

    public SeekableChunkIndex(
        int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
      this.offsets = offsets;
      this.timesUs = timesUs;
      // sizes supplies only the chunk count; timesUs and durationsUs need at least that many
      // entries.
      int chunkCount = sizes.length;
      if (chunkCount > 0) {
        int lastIndex = chunkCount - 1;
        // Example: start times {0, 1000000} and durations {1000000, 500000} give 1500000 µs; no
        // chunks give 0.
        durationUs = timesUs[lastIndex] + durationsUs[lastIndex];
      } else {
        durationUs = 0L;
      }
    }

    @Override
    public final long getPosition(long timeUs) {
      // Offset of the last chunk starting at or before timeUs
      int index = Util.binarySearchFloor(timesUs, timeUs, true, true);
      return offsets[index];
    }

    @Override
    public final boolean isSeekable() {
      return true;
    }

    @Override
    public final long getDurationUs() {
      return durationUs;
    }
}
