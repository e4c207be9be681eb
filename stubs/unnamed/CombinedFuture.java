// Stand-in for CombinedFuture, an outside SDK internal (mobile ads) that is not served: completes with the list of its futures' values once all are done.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public final class CombinedFuture extends SettableTask<List<Object>> {
    public final List<? extends AsyncResult<?>> futures;

    public CombinedFuture(List<? extends AsyncResult<?>> futures) {
        this.futures = futures;
        AtomicInteger left = new AtomicInteger(futures.size());
        if (futures.isEmpty()) {
            set(new ArrayList<>());
        }
        for (AsyncResult<?> future : futures) {
            future.addListener(() -> {
                if (left.decrementAndGet() == 0) {
                    collect();
                }
            }, Runnable::run);
        }
    }

    public void collect() {
        List<Object> values = new ArrayList<>();
        try {
            for (Future<?> future : futures) {
                values.add(future.get());
            }
            set(values);
        } catch (Throwable t) {
            setException(FutureUtils.cause(t));
        }
    }
}
