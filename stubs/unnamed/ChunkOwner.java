// Stand-in for ChunkOwner, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ChunkOwner {
    public void removeChunk(unnamed.ChunkHolder a0) {}
    public void updateTime(long a0, boolean a1) {}
    public static void handleChunk(unnamed.ChunkOwner a0, unnamed.ChunkHolder a1, int a2, long a3, boolean a4, boolean a5) {}
}
