// Stand-in for CounterCallback, an outside SDK internal (mobile ads) that is not served: counts a tracked task as done.
package unnamed;

public final class CounterCallback implements FutureCallback2<Object> {
    public final TaskTracker tracker;

    public CounterCallback(TaskTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onSuccess(Object value) {
        tracker.pendingCount.decrementAndGet();
    }

    @Override
    public void onFailure(Throwable throwable) {
        tracker.pendingCount.decrementAndGet();
    }
}
