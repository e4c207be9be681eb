/*
 * Uses a Handler on the main looper to delay hiding by 300 ms after a pause and cancels the
 * pending hide on any resume. setVisible reports only real changes, so the callback never gets the
 * same state twice in a row.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Turns activity resume/pause into one visibility signal: a resume shows at once, a pause hides
 * only if no activity resumes within a short delay, so switching screens does not flicker.
 */
public final class DebounceController {
    private static final long HIDE_DELAY_MS = 300L;

    public interface Callback {
        void onVisibilityChange(boolean visible);
    }

    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisible(false);
        }
    };
    /**
     * Null until the first change, so the first resume or the first hide is always reported.
     */
    private Boolean visible;

    public DebounceController(Callback callback) {
        this.callback = callback;
    }

    public void onActivityResumed(Activity activity) {
        // Cancelling the pending hide means a pause followed by a resume within 300 ms (A pauses,
        // B resumes at 120 ms) produces no callback while already visible.
        handler.removeCallbacks(hideRunnable);
        setVisible(true);
    }

    public void onActivityPaused(Activity activity) {
        // Removing first keeps at most one hide pending and restarts the 300 ms wait from the
        // latest pause.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, HIDE_DELAY_MS);
    }

    private void setVisible(boolean show) {
        if (visible == null || visible != show) {
            visible = show;
            callback.onVisibilityChange(show);
        }
    }
}
