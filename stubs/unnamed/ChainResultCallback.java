// Stand-in for ChainResultCallback, an outside SDK internal (mobile ads) that is not served: told a chain's outcome; there is nothing to record.
package unnamed;

public final class ChainResultCallback implements FutureCallback2<Object> {
    public final ChainedFuture chain;
    public final RequestContext request;

    public ChainResultCallback(ChainedFuture chain, RequestContext request) {
        this.chain = chain;
        this.request = request;
    }

    @Override
    public void onSuccess(Object value) {
    }

    @Override
    public void onFailure(Throwable throwable) {
    }
}
