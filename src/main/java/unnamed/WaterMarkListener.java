/*
 * Persists the watermark setting. Each checked change of an attached switch is written straight to
 * CameraPrefs.setShowWater, with the new checked state as the value.
 */
package unnamed;

import android.widget.CompoundButton;

import com.seldaro.makeupcamera.util.CameraPrefs;

/**
 * Stores the watermark switch in CameraPrefs. Stateless, so one shared instance serves every switch.
 */
public final class WaterMarkListener implements CompoundButton.OnCheckedChangeListener {
    public static final WaterMarkListener INSTANCE = new WaterMarkListener();

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CameraPrefs.setShowWater(isChecked);
    }
}
