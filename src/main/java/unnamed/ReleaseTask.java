package unnamed;

public final class ReleaseTask implements Runnable {
    public final ChunkHolder chunkHolder;
    public final ChunkOwner owner;
    public final boolean flag;
    public final long timeUs;
    public final int trackIndex;
    public final long positionUs;

    public ReleaseTask(ChunkOwner chunkOwner, ChunkHolder chunkHolder2, long j, int i, long j2, boolean z) {
        this.owner = chunkOwner;
        this.chunkHolder = chunkHolder2;
        this.timeUs = j;
        this.trackIndex = i;
        this.positionUs = j2;
        this.flag = z;
    }

    /**
     * Steps run in a fixed order: the chunk is removed and the time is updated (false) before
     * handleChunk receives it (true).
     */
    public final void run() {
        this.owner.removeChunk(this.chunkHolder);
        this.owner.updateTime(this.timeUs, false);
        ChunkOwner.handleChunk(this.owner, this.chunkHolder, this.trackIndex, this.positionUs, true, this.flag);
    }
}
