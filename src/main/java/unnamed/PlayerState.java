/*
 * Mutable per-fragment sample state: offsets, times, sizes, flags and counts, plus a reusable data
 * buffer.
 */
package unnamed;

public final class PlayerState {
    public DataBuffer buffer;
    public FragmentListener listener;
    public FragmentHeader header;
    public long[] streamOffsets;
    public long[] sampleTimes;
    public boolean ended;
    public boolean started;
    public long totalBytes;
    public long currentIndex;
    public int[] sampleOffsets;
    public int[] sampleCounts;
    public int count;
    public int secondaryCount;
    public int position;
    public int[] sampleSizes;
    public boolean[] sampleFlags;
    public boolean[] extraFlags;
    public long totalDuration;
    public Object playerState;

    /**
     * Reuses the buffer when its capacity is at least i, e.g. capacity 100 with i = 50, and
     * allocates a new one for i = 200. Either way it sets the position to i and marks the state
     * both started and ended.
     */
    public final void ensureBufferSize(int i) {
        DataBuffer dataBuffer = this.buffer;
        if (dataBuffer == null || dataBuffer.capacity < i) {
            this.buffer = new DataBuffer(i);
        }
        this.position = i;
        this.ended = true;
        this.started = true;
    }
}
