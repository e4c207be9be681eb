// Stand-in for Id3Util, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class Id3Util {
    public static int removeUnsynchronization(unnamed.ParsableByteArray a0, int a1) { return 0; }
    public static boolean validateFrames(unnamed.ParsableByteArray a0, int a1, int a2, boolean a3) { return false; }
    public static com.google.android.gms.internal.ads.zzyv decodeFrame(int a0, ParsableByteArray a1, boolean a2, int a3, FrameCallback a4) { return null; }
}
