// Stand-in for ChunkIndex, an outside SDK internal (media player) that is not served: a FLAC seek table (sample numbers and byte offsets).
package unnamed;

public final class ChunkIndex {
    public final long[] sampleNumbers;
    public final long[] offsets;

    public ChunkIndex(long[] sampleNumbers, long[] offsets) {
        this.sampleNumbers = sampleNumbers;
        this.offsets = offsets;
    }
}
