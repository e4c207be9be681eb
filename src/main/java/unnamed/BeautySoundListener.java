/*
 * Forwards every checked-state change to CameraPrefs.setBeautySound and keeps nothing between
 * calls.
 */
package unnamed;

import android.widget.CompoundButton;

import com.seldaro.makeupcamera.util.CameraPrefs;

/**
 * Stores the switch for the beauty sound in CameraPrefs. Stateless, so one shared instance serves every switch.
 */
public final class BeautySoundListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Shared instance, created eagerly when the class loads; one listener can be attached to any
     * number of switches.
     */
    public static final BeautySoundListener INSTANCE = new BeautySoundListener();

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CameraPrefs.setBeautySound(isChecked);
    }
}
