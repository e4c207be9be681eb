// Stand-in for RequestContext, an outside SDK internal (mobile ads) that is not served: a started request (its key and name) that completes with its future.
package unnamed;

public class RequestContext<E, T> extends SettableTask<T> {
    public final E requestState;
    public final String tag;
    public final AsyncResult<T> future;

    public RequestContext(E requestState, String tag, AsyncResult<T> future) {
        this.requestState = requestState;
        this.tag = tag;
        this.future = future;
        FutureUtils.forward(future, this);
    }
}
