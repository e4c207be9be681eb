package unnamed;

import android.view.View;

import com.evririo.settings.SelfieCameraSettingActivity;

/**
 * Closes the settings screen on tap, with no other effect.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final SelfieCameraSettingActivity activity;

    public CloseClickListener(SelfieCameraSettingActivity selfieCameraSettingActivity) {
        this.activity = selfieCameraSettingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}
