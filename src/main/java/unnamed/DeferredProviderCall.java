/*
 * Callable that holds a BillingConnection and a key until call runs. It then hands both to
 * BillingConnection.invokeDeferred and returns that method's result unchanged.
 */
package unnamed;

import java.util.concurrent.Callable;

// Deferred provider call
public final class DeferredProviderCall implements Callable {
    public final BillingConnection source;
    public final String keyName;

    public DeferredProviderCall(BillingConnection delayedCall, String str) {
        this.source = delayedCall;
        this.keyName = str;
    }

    @Override
    public final Object call() {
        return BillingConnection.invokeDeferred(this.source, this.keyName);
    }
}
