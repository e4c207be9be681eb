// Stand-in for ChainScheduler, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ChainScheduler extends unnamed.DefaultChainScheduler {
    public Object chainListener;
    public Object executor;
    public Object timeoutExecutor;
}
