/*
 * Wraps one settable task, attaching listeners that run on ProviderModule.callbackExecutor.
 * enqueue adds a success and failure callback pair, and fail completes the task with a plain
 * Exception. pendingCount is read through getPendingCount.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

@Deprecated
public class TaskTracker<T> {

    public final SettableTask<T> taskSource = new SettableTask<>();

    public final AtomicInteger pendingCount = new AtomicInteger(0);

    public TaskTracker() {
        // Registered in the constructor, so the CounterCallback is added before any enqueued
        // callback. It receives this tracker, which gives it access to pendingCount.
        CounterCallback wrapper = new CounterCallback(this);
        taskSource.addListener(
                new ListenerWrapper<>(taskSource, wrapper),
                ProviderModule.callbackExecutor
        );
    }

    @Deprecated
    public final void fail() {
        taskSource.setException(new Exception());
    }

    @Deprecated
    public final int getPendingCount() {
        return pendingCount.get();
    }

    @Deprecated
    public final void enqueue(LoadCallback<T> onSuccess, Callback onFailure) {
        TaskWrapper2<T> wrapper = new TaskWrapper2<>(onSuccess, onFailure);
        taskSource.addListener(
                new ListenerWrapper<>(taskSource, wrapper),
                ProviderModule.callbackExecutor
        );
    }
}
