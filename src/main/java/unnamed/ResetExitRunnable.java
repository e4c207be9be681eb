/*
 * Clears MainActivity's exitPending flag. It only resets that state; it shows nothing and finishes
 * nothing.
 */
package unnamed;

import com.evririo.main.MainActivity;

/**
 * Two seconds after the first back press, a second one no longer exits.
 */
public final class ResetExitRunnable implements Runnable {
    public final MainActivity activity;

    public ResetExitRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
