/*
 * Posted task that refreshes the share-compare poster. If the activity is finishing it does
 * nothing. Otherwise it gives the activity's list to PosterViewManager and then has
 * PosterController refresh its items.
 */
package unnamed;

import com.seldaro.makeupsenior.saveshare.compare.ShareCompareActivity;
import com.seldaro.makeupsenior.saveshare.compare.pic.PosterController;
import com.seldaro.makeupsenior.saveshare.compare.pic.PosterViewManager;

/**
 * Runs once the poster bitmaps are built and the layout pass is done: the poster items take their
 * new pictures (prepare), then record where they placed them (refresh).
 */
public final class PosterReadyRunnable implements Runnable {
    public final ShareCompareActivity activity;

    public PosterReadyRunnable(final ShareCompareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A finishing screen is left alone, since a posted task can run after the screen has
        // closed.
        if (activity.isFinishing()) {
            return;
        }
        PosterViewManager.getInstance().prepareViews(activity.list);
        PosterController.getInstance().refreshItems();
    }
}
