package unnamed;

import com.seldaro.makeupsenior.saveshare.compare.ShareCompareActivity;
import com.seldaro.makeupsenior.saveshare.compare.pic.PosterController;

/**
 * Runs once the poster bitmaps are built and the layout pass is done: the poster items show their
 * new pictures.
 */
public final class PosterReadyRunnable implements Runnable {
    public final ShareCompareActivity activity;

    public PosterReadyRunnable(final ShareCompareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        PosterController.getInstance().refreshItems();
    }
}
