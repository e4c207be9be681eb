/*
 * Adapts the platform auto-focus callback to the library's callback: when the camera reports a
 * focus result, it cancels the owner's pending timeout and then forwards the success flag.
 */
package com.seldaro.library.camera.basecamera;

import android.hardware.Camera;

import com.seldaro.library.camera.focus.AutoFocusController;

public class AutoFocusResultListener implements android.hardware.Camera.AutoFocusCallback {

    public final FocusControllerImpl owner;
    private final AutoFocusController.AutoFocusCallback callback;

    public AutoFocusResultListener(FocusControllerImpl controller, AutoFocusController.AutoFocusCallback callback) {
        this.owner = controller;
        this.callback = callback;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Cancelling first stops FocusTimeoutTask from also reporting for this attempt, as long as
        // it has not already run.
        FocusControllerImpl.cancelPendingFocusReset(owner);

        this.callback.onFocusComplete(success);
    }
}
