/*
 * Provides an executor that runs tasks one at a time in submission order. It uses a pool with one
 * core thread and one maximum thread over an unbounded queue. The unconfigurable wrapper keeps
 * callers from changing the pool settings, and the result is adapted to a ProvidedValue.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorServiceFactory implements Provider {

    @Override
    public final Object get() {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(), Executors.defaultThreadFactory());
        // Without this, the single core thread would live forever; with it, the pool keeps no
        // thread after 60 idle seconds.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        ExecutorService executorService = Executors.unconfigurableExecutorService(threadPoolExecutor);
        ProvidedValue listeningService;
        if (executorService instanceof ProvidedValue) {
            listeningService = (ProvidedValue) executorService;
        } else if (executorService instanceof ScheduledExecutorService) {
            listeningService = new ScheduledListeningExecutorService((ScheduledExecutorService) executorService);
        } else {
            listeningService = new ListeningExecutorWrapper(executorService);
        }
        return Objects.requireNonNull(listeningService, "Cannot return null from a non-@Nullable @Provides method");
    }
}
