/*
 * Logs a home settings tap, then starts the settings activity from the home activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evririo.main.MainActivity;
import com.evririo.settings.SettingsActivity;

/**
 * The home settings button opens the settings screen.
 */
public final class SettingClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SettingClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Analytics.getInstance().logEvent("CLK_HOME_SETTING");
        // The explicit intent names SettingsActivity directly, so no intent filter is involved.
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }
}
