// Stand-in for ChainScheduler, an outside SDK internal (mobile ads) that is not served: the executors and listener that chained futures use.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public class ChainScheduler extends DefaultChainScheduler {
    public ChainListener chainListener;
    public Executor executor;
    public ScheduledExecutorService timeoutExecutor;
}
