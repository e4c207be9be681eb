/*
 * Logs the click and deletes the row's file. On Android 11 or later, inside StudioActivity, it
 * looks up the file's media id and goes through the media store. Otherwise it removes the file
 * directly and posts a DeleteMediaEvent so subscribers refresh.
 */
package unnamed;

import android.view.View;

import com.evririo.studio.StudioActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * A studio row's delete button removes the file. From Android 11 the system asks the user first
 * and the studio hears back through its result callback.
 */
public final class DeleteFileClickListener implements View.OnClickListener {
    public final StudioAdapter adapter;
    public final File file;

    public DeleteFileClickListener(StudioAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        Analytics.getInstance().logEvent("CLK_STUDIO_DELETE");
        String path = file.getPath();
        // The instanceof check is also false for a null listener, so any other host falls through
        // to direct removal.
        if (AppUtils.isAndroid11OrLater() && adapter.listener instanceof StudioActivity) {
            StudioActivity activity = (StudioActivity) adapter.listener;
            String mediaId = activity.pathToIdMap.get(path);
            // A path missing from pathToIdMap drops through to direct removal instead of the media
            // store.
            if (mediaId != null) {
                AppUtils.deleteMediaFile(activity, path, activity.intentSenderLauncher, mediaId);
                return;
            }
        }
        AppUtils.removeFile(view.getContext(), path);
        // Posted only on the direct path; the media-store path reports back through the activity's
        // launcher instead.
        EventBus.getDefault().post(new DeleteMediaEvent());
    }
}
