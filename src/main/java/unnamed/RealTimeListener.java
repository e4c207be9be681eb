/*
 * Forwards every checked change straight to CameraPrefs.setEnableRealTime, without checking which
 * button fired.
 */
package unnamed;

import android.widget.CompoundButton;

import com.seldaro.makeupcamera.util.CameraPrefs;

/**
 * Stores the switch for real-time makeup in CameraPrefs. Stateless, so one shared instance serves every switch.
 */
public final class RealTimeListener implements CompoundButton.OnCheckedChangeListener {
    public static final RealTimeListener INSTANCE = new RealTimeListener();

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The new state is written on every change, including changes made in code through
        // setChecked.
        CameraPrefs.setEnableRealTime(isChecked);
    }
}
