// Stand-in for Executor2, an outside SDK internal (mobile ads) that is not served: an executor that hands back a future for submitted work.
package unnamed;

import java.util.concurrent.Callable;

public interface Executor2 extends java.util.concurrent.Executor, TaskExecutor {
    default <T> AsyncResult<T> submit(Callable<T> task) {
        SettableTask<T> result = new SettableTask<>();
        execute(() -> {
            try {
                result.set(task.call());
            } catch (Throwable t) {
                result.setException(t);
            }
        });
        return result;
    }
}
