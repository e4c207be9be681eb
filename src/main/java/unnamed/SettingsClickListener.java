/*
 * Handles the button of a permission dialog: it dismisses the dialog, then opens this app's own
 * page in the system settings, where the user can grant permissions by hand.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the app's page of the system settings, where denied permissions can be granted.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final Activity activity;
    /**
     * The dialog that showed the button; it is closed before leaving the app.
     */
    public final DialogController dialog;

    public SettingsClickListener(Activity activity, DialogController dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissed first so the dialog is no longer open over the activity when the user comes
        // back from settings.
        dialog.dismiss();
        // ACTION_APPLICATION_DETAILS_SETTINGS needs a "package:" URI; fromParts builds "package:"
        // followed by the app's own package name, with no fragment.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
