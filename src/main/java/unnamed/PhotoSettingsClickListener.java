/*
 * Click handler for the photo entry of the settings screen. It logs CLK_PHOTO_SETTING and then
 * starts PhotoSettingActivity from the held SettingsActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evririo.settings.PhotoSettingActivity;
import com.evririo.settings.SettingsActivity;

/**
 * Opens the photo settings.
 */
public final class PhotoSettingsClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public PhotoSettingsClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The event is logged before the screen starts, so it is sent even if starting fails.
        Analytics.getInstance().logEvent("CLK_PHOTO_SETTING");
        activity.startActivity(new Intent(activity, PhotoSettingActivity.class));
    }
}
