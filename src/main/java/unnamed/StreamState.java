/*
 * Per-stream state for a DataSource: a PlayerState, sample, buffer and frame indices, a key,
 * format info, a header and a pending chunk.
 */
package unnamed;

public final class StreamState {

    public final DataSource dataSource;
    public final PlayerState playerState = new PlayerState();

    public int sampleIndex;
    public int bufferIndex;
    public int frameIndex;

    public ByteArrayKey key;
    public StreamFormatInfo formatInfo;
    public Header header;
    public Chunk pendingChunk;

    public StreamState(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Clears positions, the key and the pending chunk so the stream can start again; dataSource,
     * formatInfo and header are kept.
     */
    public void reset() {
        this.playerState.currentIndex = 0;
        this.playerState.totalBytes = 0;
        this.playerState.ended = false;
        this.playerState.started = false;
        this.playerState.playerState = null;
        this.sampleIndex = 0;
        this.bufferIndex = 0;
        this.frameIndex = 0;
        this.key = null;
        this.pendingChunk = null;
    }
}
