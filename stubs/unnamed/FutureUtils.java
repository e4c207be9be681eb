// Stand-in for FutureUtils, an outside SDK internal (mobile ads) that is not served: immediate, transformed and fallback futures.
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class FutureUtils {
    public static <V> Task<V> immediate(V value) {
        SettableTask<V> task = new SettableTask<>();
        task.set(value);
        return task;
    }

    public static <V> Task<V> immediateFuture(V value) {
        return immediate(value);
    }

    public static <I, O> Task<O> transform(AsyncResult<I> input, ValueFunction<? super I, ? extends O> function, Executor executor) {
        SettableTask<O> output = new SettableTask<>();
        input.addListener(() -> {
            try {
                output.set(function.apply(input.get()));
            } catch (Throwable t) {
                output.setException(cause(t));
            }
        }, executor);
        return output;
    }

    public static <I, O> Task<O> transformAsync(AsyncResult<I> input, ChainFunction<? super I, ? extends O> function, Executor executor) {
        SettableTask<O> output = new SettableTask<>();
        input.addListener(() -> {
            try {
                forward(function.apply(input.get()), output);
            } catch (Throwable t) {
                output.setException(cause(t));
            }
        }, executor);
        return output;
    }

    public static <V, X extends Throwable> Task<V> catching(AsyncResult<V> input, Class<X> type, ValueFunction<? super X, ? extends V> fallback, Executor executor) {
        SettableTask<V> output = new SettableTask<>();
        input.addListener(() -> {
            try {
                output.set(input.get());
            } catch (Throwable t) {
                Throwable failure = cause(t);
                if (!type.isInstance(failure)) {
                    output.setException(failure);
                    return;
                }
                try {
                    output.set(fallback.apply(type.cast(failure)));
                } catch (Throwable t2) {
                    output.setException(cause(t2));
                }
            }
        }, executor);
        return output;
    }

    public static <V> void forward(AsyncResult<? extends V> from, SettableTask<V> to) {
        from.addListener(() -> {
            try {
                to.set(from.get());
            } catch (Throwable t) {
                to.setException(cause(t));
            }
        }, Runnable::run);
    }

    public static Throwable cause(Throwable t) {
        return t instanceof ExecutionException && t.getCause() != null ? t.getCause() : t;
    }
}
