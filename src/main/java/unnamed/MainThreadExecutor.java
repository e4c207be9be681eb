/*
 * Pairs two executors. One posts each runnable to a Handler on the main looper; the other is a
 * SerialExecutor wrapping the executor passed in, used for background work.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements TaskExecutor {
    public final Executor backgroundExecutor;
    public final Executor mainExecutor;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainThreadExecutor(Executor executor) {
        // Handler.post always queues the runnable, so work runs later on the main thread even when
        // the caller is already on it.
        this.mainExecutor = new Executor() {
            public final void execute(Runnable runnable) {
                MainThreadExecutor.this.mainHandler.post(runnable);
            }
        };
        this.backgroundExecutor = new SerialExecutor(executor);
    }
}
