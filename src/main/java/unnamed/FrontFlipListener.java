/*
 * Passes each checked-state change of a compound button straight to
 * CameraPrefs.setAutoFlipFrontPic, so the stored flag follows the switch.
 */
package unnamed;

import android.app.Activity;
import android.widget.CompoundButton;

import com.seldaro.makeupcamera.util.CameraPrefs;

/**
 * Stores whether front-camera pictures are mirrored back (flipped) in CameraPrefs.
 */
public final class FrontFlipListener implements CompoundButton.OnCheckedChangeListener {
    private final Activity activity;

    public FrontFlipListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs on any state change, including one made by setChecked from code.
        CameraPrefs.setAutoFlipFrontPic(isChecked);
    }
}
