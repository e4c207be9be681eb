// Stand-in for CoroutineInstr, an outside SDK internal (mobile ads) that is not served: chaining of futures (transform, fallback, timeout).
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class CoroutineInstr {
    public static <I, O> TaskSource2<O> transform(TaskSource2<I> input, ChainFunction<? super I, ? extends O> function, Executor executor) {
        return FutureUtils.transformAsync(input, function, executor);
    }

    public static <V, X extends Throwable> TaskSource2<V> catching(TaskSource2<V> input, Class<X> type, ChainFunction<? super X, ? extends V> fallback, Executor executor) {
        SettableTask<V> output = new SettableTask<>();
        input.addListener(() -> {
            try {
                output.set(input.get());
            } catch (Throwable t) {
                Throwable failure = FutureUtils.cause(t);
                if (!type.isInstance(failure)) {
                    output.setException(failure);
                    return;
                }
                try {
                    FutureUtils.forward(fallback.apply(type.cast(failure)), output);
                } catch (Throwable t2) {
                    output.setException(FutureUtils.cause(t2));
                }
            }
        }, executor);
        return output;
    }

    // Fails with a TimeoutException when the input has not completed in time.
    public static <V> TaskSource2<V> withTimeout(TaskSource2<V> input, long timeout, TimeUnit unit, ScheduledExecutorService scheduler) {
        SettableTask<V> output = new SettableTask<>();
        ScheduledFuture<?> timer = scheduler.schedule(() -> {
            output.setException(new TimeoutException());
        }, timeout, unit);
        FutureUtils.forward(input, output);
        output.addListener(() -> timer.cancel(false), Runnable::run);
        return output;
    }
}
