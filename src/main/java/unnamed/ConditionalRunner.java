/*
 * Runnable that passes its owning AdLoadTask to that task's callback, but only while the task's
 * finished flag is still false.
 */
package unnamed;

public final class ConditionalRunner implements Runnable {
    public final AdLoadTask owner;

    public ConditionalRunner(AdLoadTask adLoadTask) {
        owner = adLoadTask;
    }

    @Override
    public final void run() {
        AdLoadTask task = owner;
        if (!task.finished) {
            task.callback.onTask(task);
        }
    }
}
