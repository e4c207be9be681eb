// Stand-in for ChainStartListener, an outside SDK internal (mobile ads) that is not served: run when a chain's input completes; there is nothing to record.
package unnamed;

public final class ChainStartListener implements Runnable {
    public final ChainedFuture chain;
    public final RequestContext request;

    public ChainStartListener(ChainedFuture chain, RequestContext request) {
        this.chain = chain;
        this.request = request;
    }

    @Override
    public void run() {
    }
}
