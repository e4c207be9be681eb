/*
 * Runs on a worker thread: removes the file at path, then posts a DeleteCompleteRunnable to the
 * activity's UI thread so view updates happen there.
 */
package unnamed;

import com.evririo.studio.StudioDetailsActivity;

/**
 * Deletes the detail screen's file off the main thread, then finishes on the main thread.
 */
public final class DeleteTask implements Runnable {
    public final StudioDetailsActivity activity;
    public final String path;

    public DeleteTask(StudioDetailsActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        AppUtils.removeFile(activity, path);
        activity.runOnUiThread(new DeleteCompleteRunnable(this));
    }
}
