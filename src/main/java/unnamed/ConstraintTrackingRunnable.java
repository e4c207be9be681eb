/*
 * Runs one step for a constraint-tracking worker while holding the worker's lock object. A worker
 * flag chooses between calling one worker method and passing the completer to another worker
 * member.
 */
package unnamed;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public class ConstraintTrackingRunnable implements Runnable {

    public final ConstraintTrackingWorker worker;
    public final WorkCompleter completer;

    public ConstraintTrackingRunnable(ConstraintTrackingWorker worker, WorkCompleter future) {
        this.worker = worker;
        this.completer = future;
    }

    @Override
    public void run() {
        // Holding the lock keeps the flag check and the chosen call together against other code
        // synchronized on the same object.
        synchronized (worker.oOoOooo) {
            if (worker.OoooOoo) {
                worker.Ooooooo();
            } else {
                worker.oOooOoo.ooOOooo(completer);
            }
        }
    }
}
