/*
 * Dismisses the dialog, then deletes the file. On Android 11 or later, when the screen has a media
 * id, it goes through the media store; otherwise it shows the progress bar and deletes on a worker
 * thread through DeleteTask.
 */
package unnamed;

import android.view.View;

import com.evririo.studio.StudioDetailsActivity;

/**
 * Delete in the confirmation dialog: removes the file shown. From Android 11 the system asks the
 * user first and the screen hears back through its result callback.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final StudioDetailsActivity activity;
    public final DialogController dialog;

    public DeleteClickListener(StudioDetailsActivity activity, DialogController dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Without a media id, the direct file removal path is used even on Android 11 or later.
        if (AppUtils.isAndroid11OrLater() && activity.mediaId != null) {
            AppUtils.deleteMediaFile(activity, activity.filePath, activity.intentSenderLauncher, activity.mediaId);
            return;
        }
        activity.binding.progressBar.setVisibility(View.VISIBLE);
        // A new thread per click keeps file I/O off the UI thread; DeleteTask posts the completion
        // back to the UI thread.
        new Thread(new DeleteTask(activity, activity.filePath), "studio-delete").start();
    }
}
