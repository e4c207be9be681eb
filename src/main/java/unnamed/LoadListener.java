package unnamed;

/**
 * Lifecycle callbacks for one request. onError also receives the failure.
 */
public interface LoadListener<E> {
    void onAdded(RequestContext<E, ?> i);

    void onRetry(RequestContext<E, ?> i);

    void onError(RequestContext<E, ?> i, Throwable th);

    void onComplete(RequestContext<E, ?> i);
}
