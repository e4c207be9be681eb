/*
 * Immutable chain description: catching, transform, then, withTimeout and transformSync each
 * return a new ChainedFuture sharing scheduler, key, name, inputTask and otherTasks, with
 * futureTask wrapped by a CoroutineInstr call. Nothing is scheduled until start, which creates a
 * RequestContext for futureTask, reports it to the scheduler's chainListener and attaches
 * listeners to inputTask and to the context.
 */
package unnamed;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ChainedFuture<O> {
    public final ChainScheduler scheduler;
    public final Object key;
    public final String name;
    public final TaskSource2<?> inputTask;
    public final List<TaskSource2<?>> otherTasks;
    public final TaskSource2<O> futureTask;

    public ChainedFuture(ChainScheduler scheduler, Object key, TaskSource2 inputTask, List otherTasks, TaskSource2 futureTask) {
        this(scheduler, key, null, inputTask, otherTasks, futureTask);
    }

    /**
     * Passes the exception type, the fallback and the scheduler's executor to
     * CoroutineInstr.catching.
     */
    public final <T extends Throwable> ChainedFuture<O> catching(Class<T> exceptionType, ChainFunction<T, O> fallback) {
        ChainScheduler scheduler = this.scheduler;
        return new ChainedFuture<>(scheduler, key, name, inputTask, otherTasks, CoroutineInstr.catching(futureTask, exceptionType, fallback, scheduler.executor));
    }

    public final RequestContext start() {
        Object key = this.key;
        String scheduleName = name;
        // Without an explicit name the key's stageName is used, which needs key to be a ChainStage
        // and scheduler a non-null DefaultChainScheduler, or the casts and requireNonNull throw.
        if (scheduleName == null) {
            Objects.requireNonNull((DefaultChainScheduler) scheduler);
            scheduleName = ((ChainStage) key).stageName;
        }
        TaskSource2<O> futureTask = this.futureTask;
        RequestContext event = new RequestContext<>(key, scheduleName, futureTask);
        scheduler.chainListener.onChainStarted(event);
        TaskSource2<?> inputTask = this.inputTask;
        ChainStartListener startListener = new ChainStartListener(this, event);
        FutureExecutor executor = ProviderModule.defaultExecutor;
        // The start listener and the result callback both run on ProviderModule.defaultExecutor.
        inputTask.addListener(startListener, executor);
        ChainResultCallback resultCallback = new ChainResultCallback(this, event);
        event.addListener(new ListenerWrapper<>(event, resultCallback), executor);
        return event;
    }

    public final <O2> ChainedFuture<O2> transform(ChainFunction<O, O2> continuation, Executor executor) {
        return new ChainedFuture<>(scheduler, key, name, inputTask, otherTasks, CoroutineInstr.transform(futureTask, continuation, executor));
    }

    public final <O2> ChainedFuture<O2> then(TaskSource2<O2> task) {
        // Wraps task in a FutureReturningFunction run on ProviderModule.defaultExecutor, unlike
        // transformSync, which uses the scheduler's executor.
        return transform(new FutureReturningFunction(task), ProviderModule.defaultExecutor);
    }

    public final ChainedFuture<O> withTimeout(long timeout, TimeUnit units) {
        ChainScheduler scheduler = this.scheduler;
        // Timeout wrapping runs on the scheduler's timeoutExecutor, not its main executor.
        return new ChainedFuture<>(scheduler, key, name, inputTask, otherTasks, CoroutineInstr.withTimeout(futureTask, timeout, units, scheduler.timeoutExecutor));
    }

    public final <O2> ChainedFuture<O2> transformSync(ChainFunction<O, O2> continuation) {
        return transform(continuation, scheduler.executor);
    }

    public ChainedFuture(ChainScheduler scheduler, Object key, String name, TaskSource2 inputTask, List otherTasks, TaskSource2 futureTask) {
        this.scheduler = scheduler;
        this.key = key;
        this.name = name;
        this.inputTask = inputTask;
        this.otherTasks = otherTasks;
        this.futureTask = futureTask;
    }
}
