/*
 * Callback tied to one scheduled task. On success it clears the scheduler's pending slot, puts the
 * task back at the head of the queue and, when the scheduler's state is 1, calls runNext. On
 * failure it only clears the slot. Both paths hold the scheduler's lock.
 */
package unnamed;

public final class TaskCompletionCallback implements TaskCallback {
    public final TaskScheduler scheduler;
    public final ScheduledTask task;

    public TaskCompletionCallback(TaskScheduler scheduler, ScheduledTask task) {
        this.scheduler = scheduler;
        this.task = task;
    }

    @Override
    public final void onSuccess(Object value) {
        // The cast accepts only null or a Void; any other result throws ClassCastException.
        Void result = (Void) value;
        synchronized (this.scheduler) {
            TaskScheduler current = this.scheduler;
            current.pendingTask = null;
            current.queue.addFirst(this.task);
            if (current.state == 1) {
                // Runs while still holding the scheduler lock.
                current.runNext();
            }
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        synchronized (this.scheduler) {
            this.scheduler.pendingTask = null;
        }
    }
}
