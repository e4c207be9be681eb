/*
 * Runnable holding a chunk holder and timing values for a ChunkOwner. When run, it first removes
 * the chunk from the owner and updates the owner's time with false. It then passes the holder,
 * track index and position to ChunkOwner.handleChunk with true and the stored flag.
 */
package unnamed;

public final class ReleaseTask implements Runnable {
    public final ChunkHolder chunkHolder;
    public final ChunkOwner owner;
    public final boolean flag;
    public final long timeUs;
    public final int trackIndex;
    public final long positionUs;

    public ReleaseTask(ChunkOwner owner, ChunkHolder chunkHolder, long timeUs, int trackIndex, long positionUs, boolean flag) {
        this.owner = owner;
        this.chunkHolder = chunkHolder;
        this.timeUs = timeUs;
        this.trackIndex = trackIndex;
        this.positionUs = positionUs;
        this.flag = flag;
    }

    public final void run() {
        this.owner.removeChunk(this.chunkHolder);
        this.owner.updateTime(this.timeUs, false);
        ChunkOwner.handleChunk(this.owner, this.chunkHolder, this.trackIndex, this.positionUs, true, this.flag);
    }
}
