// Stand-in for ChainableFuture, an outside SDK internal (mobile ads) that is not served: wraps a future for chaining.
package unnamed;

public final class ChainableFuture {
    public static <V> AsyncResult<V> from(AsyncResult<V> future) {
        return future;
    }
}
