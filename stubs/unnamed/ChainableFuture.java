// Stand-in for ChainableFuture, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ChainableFuture {
    public static AsyncResult<CachedAdResult> from(unnamed.AsyncResult a0) { return null; }
}
