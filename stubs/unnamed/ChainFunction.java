// Stand-in for ChainFunction, an outside SDK internal (mobile ads) that is not served: an asynchronous transform that returns a future.
package unnamed;

public interface ChainFunction<I, O> {
    AsyncResult<O> apply(I input) throws Exception;
}
