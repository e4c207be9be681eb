// Stand-in for FlacFrameUtil, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class FlacFrameUtil {
    public static boolean checkFrameHeader(unnamed.ParsableByteArray a0, unnamed.ChunkSource a1, int a2, unnamed.TimestampHolder a3) { return false; }
}
