/*
 * Click handler that closes a dialog, deletes the item named by key through one of two DataRemover
 * paths, then asks the activity to reload its media.
 */
package unnamed;

import android.view.View;

import com.evririo.studio.StudioActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final StudioActivity activity;
    public final ActionDialog dialog;
    public final String key;

    public ActionClickListener(StudioActivity activity, ActionDialog dialog, String key) {
        this.activity = activity;
        this.dialog = dialog;
        this.key = key;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (DataRemover.canUseStore()) {
            DataRemover.removeFromStore(activity, key, activity.intentSenderLauncher, activity.pathToIdMap.get(key));
        } else {
            DataRemover.remove(activity, key);
        }
        // loadMedia runs after both branches, whichever removal path was taken.
        activity.loadMedia();
    }
}
