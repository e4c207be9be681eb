// Stand-in for MediaParsingUtil, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class MediaParsingUtil {
    public static int peekToLength(ExtractorInput a0, byte[] a1, int a2, int a3) { return 0; }
    public static ChunkIndex readSeekTable(ParsableByteArray a0) { return null; }
    public static VorbisComments readVorbisComments(ParsableByteArray a0, boolean a1, boolean a2) { return null; }
    public static com.google.android.gms.internal.ads.zzxu peekId3Metadata(ExtractorInput a0, boolean a1) { return null; }
}
