/*
 * Logs CLK_BEAUTIFY_SETTING, then starts the beauty settings screen from the settings screen the
 * listener was built with.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evririo.settings.BeautySettingActivity;
import com.evririo.settings.SettingsActivity;

/**
 * Opens the beautify settings.
 */
public final class BeautifySettingsClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public BeautifySettingsClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Analytics.getInstance().logEvent("CLK_BEAUTIFY_SETTING");
        // The settings activity serves as the context, so the new screen opens on top of it in the
        // same task.
        activity.startActivity(new Intent(activity, BeautySettingActivity.class));
    }
}
