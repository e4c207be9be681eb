/*
 * Callback that treats its owner as a RequestLogSink and logs the stored error with the request's
 * state and tag.
 */
package unnamed;

public final class FailureDispatcher implements ResultCallback {

    public final RequestContext request;
    public final Throwable error;

    public FailureDispatcher(RequestContext request, Throwable error) {
        this.request = request;
        this.error = error;
    }

    @Override
    public void accept(Object owner) {
        // owner must be a RequestLogSink, or this cast throws ClassCastException.
        RequestLogSink sink = (RequestLogSink) owner;
        sink.logError((RequestState) request.requestState, request.tag, error);
    }
}
