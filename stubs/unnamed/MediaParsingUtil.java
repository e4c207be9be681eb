// Stand-in for MediaParsingUtil, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class MediaParsingUtil {
    public static Object readSeekTable(unnamed.ParsableByteArray a0) { return null; }
    public static Object readVorbisComments(unnamed.ParsableByteArray a0, boolean a1, boolean a2) { return null; }
    public static Object peekId3Metadata(unnamed.ExtractorInput a0, boolean a1) { return null; }
    public static Object peekToLength(unnamed.ExtractorInput a0, Object a1, int a2, int a3) { return null; }
}
