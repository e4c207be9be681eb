// Stand-in for ListenerWrapper, an outside SDK internal (mobile ads) that is not served: run as a future's listener, it hands the outcome to a callback.
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class ListenerWrapper<T> implements Runnable {
    public final Future<T> future;
    public final FutureCallback2<? super T> callback;

    public ListenerWrapper(Future<T> future, FutureCallback2<? super T> callback) {
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void run() {
        T value;
        try {
            value = future.get();
        } catch (ExecutionException e) {
            callback.onFailure(e.getCause());
            return;
        } catch (Throwable t) {
            callback.onFailure(t);
            return;
        }
        callback.onSuccess(value);
    }
}
