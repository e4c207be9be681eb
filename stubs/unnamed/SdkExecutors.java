// Stand-in for the executor holder of an outside SDK internal (mobile ads) that is not served: a background executor and the direct DEFAULT executor.
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SdkExecutors {
    public static final BackgroundExecutor executor = new BackgroundExecutor();
    public static final java.util.concurrent.Executor DEFAULT = ProviderModule.defaultExecutor;

    public static final class BackgroundExecutor implements Executor {
        public final ExecutorService service = Executors.newCachedThreadPool();

        @Override
        public void execute(Runnable command) {
            service.execute(command);
        }
    }
}
