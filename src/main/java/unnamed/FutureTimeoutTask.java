/*
 * When run, cancels a future that has not finished, interrupting its thread, then logs a warning
 * and runs the optional callback.
 */
package unnamed;

import java.util.concurrent.Future;

public final class FutureTimeoutTask implements Runnable {

    public final Future future;
    public final Runnable onTimeout;

    public FutureTimeoutTask(Future future, Runnable onTimeout) {
        this.future = future;
        this.onTimeout = onTimeout;
    }

    @Override
    public final void run() {
        Future future = this.future;
        Runnable onTimeout = this.onTimeout;

        // A finished or already cancelled future is left alone, and onTimeout does not run.
        if (!future.isDone() && !future.isCancelled()) {
            future.cancel(true);

            BillingLogger.warn("BillingClient", "Async task is taking too long, cancel it!");
            if (onTimeout != null) {
                onTimeout.run();
            }
        }
    }
}
