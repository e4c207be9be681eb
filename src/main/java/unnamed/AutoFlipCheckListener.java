/*
 * Writes a switch's checked state to the AUTO_FLIP_FRONT_PIC flag in the MAKEUP_CAMERA preferences
 * each time it changes.
 */
package unnamed;

import android.widget.CompoundButton;

import com.evririo.settings.SelfieCameraSettingActivity;

/**
 * Stores whether front-camera photos are mirrored ("AUTO_FLIP_FRONT_PIC" in MAKEUP_CAMERA).
 */
public final class AutoFlipCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SelfieCameraSettingActivity activity;

    public AutoFlipCheckListener(SelfieCameraSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every toggle writes, so the stored value always matches the last state the switch
        // reported.
        AppUtils.putPrefBoolean("MAKEUP_CAMERA", "AUTO_FLIP_FRONT_PIC", isChecked);
    }
}
