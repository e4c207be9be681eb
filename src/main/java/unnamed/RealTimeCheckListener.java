/*
 * Shared stateless listener that saves a compound button's checked state as the ENABLE_REAL_TIME
 * boolean under MAKEUP_CAMERA.
 */
package unnamed;

import android.widget.CompoundButton;

public final class RealTimeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static final RealTimeCheckListener instance = new RealTimeCheckListener();

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AppUtils.putPrefBoolean("MAKEUP_CAMERA", "ENABLE_REAL_TIME", isChecked);
    }
}
