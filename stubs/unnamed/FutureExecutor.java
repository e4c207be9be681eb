// Stand-in for FutureExecutor, an outside SDK internal (mobile ads) that is not served: runs each task at once on the calling thread.
package unnamed;

import java.util.concurrent.Executor;

public final class FutureExecutor implements TaskExecutor, Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
