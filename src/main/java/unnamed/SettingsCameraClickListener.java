/*
 * On click, logs an analytics event and starts CameraSettingActivity from the settings activity.
 * No checks are made first, so every click both logs the event and launches the screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evririo.settings.SettingsActivity;
import com.seldaro.usercenter.setting.activity.CameraSettingActivity;

public final class SettingsCameraClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsCameraClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        Analytics.getInstance().logEvent("CLK_CAMERA_SETTING");
        activity.startActivity(new Intent(activity, CameraSettingActivity.class));
    }
}
