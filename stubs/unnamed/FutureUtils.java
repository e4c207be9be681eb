// Stand-in for FutureUtils, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

import java.util.List;

public class FutureUtils {
    public static Object immediate(Object a0) { return null; }
    public static Task<List<NativeImage>> immediate(java.util.List a0) { return null; }
    public static AsyncResult immediateFuture(Object a0) { return null; }
    public static boolean transformAsync(unnamed.AsyncResult a0, unnamed.CacheFallbackFunction a1, java.util.concurrent.Executor a2) { return false; }
    public static Task<List<NativeImage>> transform(unnamed.CombinedFuture a0, unnamed.ImageListFilter a1, java.util.concurrent.Executor a2) { return null; }
}
