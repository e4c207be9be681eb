/*
 * Shared, stateless listener that stores a switch's checked state as the camera preference for
 * auto-saving the original picture.
 */
package unnamed;

import android.widget.CompoundButton;

import com.evririo.settings.SelfieCameraSettingActivity;
import com.seldaro.makeupcamera.util.CameraPrefs;

public final class SelfieCameraSwitchListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * One instance serves every switch because the listener holds no state.
     */
    public static final SelfieCameraSwitchListener INSTANCE = new SelfieCameraSwitchListener();

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        int defaultFlag = SelfieCameraSettingActivity.DEFAULT_FLAG;
        CameraPrefs.setAutoSaveOriginalPicture(checked);
    }

}
