// Stand-in for ChunkSource, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ChunkSource {
    public int bitsPerSample;
    public Object channels;
    public unnamed.ChunkIndex chunkIndex;
    public long maxBlockSizeSamples;
    public Object maxFrameSize;
    public Object minBlockSizeSamples;
    public Object minFrameSize;
    public Object sampleRate;
    public Object seekTable;
    public long totalSamples;
    public ChunkSource(byte[] a0, int a1) {}
    public boolean durationUs() { return false; }
    public static Object buildMetadata(java.util.List a0, java.util.List a1) { return null; }
    public Object createFormat(byte[] a0, com.google.android.gms.internal.ads.zzxu a1) { return null; }
    public long getDurationUs() { return 0L; }
    public Object getSampleNumber(long a0) { return null; }
    public ChunkSource withSeekTable(Object a0) { return null; }
    public Object mergeMetadata(Object a0) { return null; }
}
