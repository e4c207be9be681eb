/*
 * Writes every change of a shutter-sound switch straight into CameraPrefs.
 */
package unnamed;

import android.widget.CompoundButton;

import com.seldaro.makeupcamera.util.CameraPrefs;

/**
 * Stores the switch for the shutter sound in CameraPrefs. Stateless, so one shared instance serves every switch.
 */
public final class ShutterSoundListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * No state, so one instance can be set on any number of switches.
     */
    public static final ShutterSoundListener INSTANCE = new ShutterSoundListener();

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs on every checked change, including ones made in code with setChecked, so setting
        // the switch from stored prefs writes the same value back.
        CameraPrefs.setCameraShutterSound(isChecked);
    }
}
