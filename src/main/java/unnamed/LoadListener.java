/*
 * Callbacks for a request being added, retried, failing with an error, or completing.
 */
package unnamed;

public interface LoadListener<E> {
    void onAdded(RequestContext<E, ?> request);

    void onRetry(RequestContext<E, ?> request);

    void onError(RequestContext<E, ?> request, Throwable error);

    void onComplete(RequestContext<E, ?> request);
}
