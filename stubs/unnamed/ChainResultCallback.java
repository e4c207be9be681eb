// Stand-in for ChainResultCallback, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ChainResultCallback {
    public ChainResultCallback(unnamed.ChainedFuture a0, unnamed.RequestContext a1) {}
}
