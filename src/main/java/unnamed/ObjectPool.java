/*
 * Keeps a queue of results, each made by submitting the factory to the executor. take tops the
 * queue up to one entry before polling, so it never hands back null from an empty queue.
 */
package unnamed;

import java.util.Deque;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingDeque;

import javax.annotation.concurrent.GuardedBy;

public final class ObjectPool<T> {

    @GuardedBy("this")
    public final Deque<AsyncResult<T>> pool = new LinkedBlockingDeque<>();

    public final Callable<T> factory;
    public final Executor2 executor;

    public ObjectPool(Callable<T> factory, Executor2 executor) {
        this.factory = factory;
        this.executor = executor;
    }

    public final synchronized AsyncResult<T> take() {
        fill(1);
        return pool.poll();
    }

    /** Fill pool with new tasks. */
    public final synchronized void fill(int size) {
        // Add as many instances as are missing to reach size.
        int missing = size - pool.size();
        // If the pool already holds size or more entries, missing is zero or negative and nothing
        // is added. For example, size 3 with 1 queued submits 2.
        for (int i = 0; i < missing; i++) {
            pool.add(executor.submit(factory));
        }
    }
}
