/*
 * Registers an AutoFocusManager on the camera builder with a square focus view of the given pixel
 * size. Its focus mode is FOCUS_ONLY and touch mode is FOCUS_AND_METERING. The second constructor
 * sizes the square at 80 dp converted to pixels. setFocusEnabled toggles the manager.
 */
package com.seldaro.makeup.library.camerakit.component;

import android.content.Context;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.component.focusmanager.AutoFocusManager;
import com.seldaro.makeup.library.camerakit.util.DensityUtils;

public class FocusController {
    private AutoFocusManager focusManager;

    public FocusController(MTCamera.Builder cameraDevice, int focusViewId, int focusSize) {
        // The same size is used for width and height, so the focus view is square.
        this.focusManager = new AutoFocusManager.FocusManagerBuilder(focusSize, focusSize).setFocusViewId(focusViewId).setFocusMode("FOCUS_ONLY", false).setTouchMode("FOCUS_AND_METERING", true).build();
        cameraDevice.addComponent(this.focusManager);
    }

    public FocusController(MTCamera.Builder cameraDevice, int focusViewId, Context context) {
        this(cameraDevice, focusViewId, DensityUtils.dpToPx(context, 80.0f));
    }

    public void setFocusEnabled(boolean enabled) {
        this.focusManager.setEnabled(enabled);
    }
}
