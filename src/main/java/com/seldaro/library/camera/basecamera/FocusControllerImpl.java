/*
 * Focus control for BaseCameraImpl. setFocusCallback starts a platform auto-focus pass and also
 * posts a 3000 ms FocusTimeoutTask on the owner's camera handler; AutoFocusResultListener cancels
 * that task when the real result arrives. applyCameraParams writes focus areas, metering areas and
 * focus mode into fresh parameters under the owner's parameter lock. pendingTimeoutTask holds the
 * one scheduled timeout.
 */
package com.seldaro.library.camera.basecamera;

import android.hardware.Camera;
import android.text.TextUtils;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.focus.AutoFocusController;
import com.seldaro.library.camera.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class FocusControllerImpl implements AutoFocusController {

    public final BaseCameraImpl owner;
    private Runnable pendingTimeoutTask;

    public FocusControllerImpl(BaseCameraImpl owner) {
        this.owner = owner;
    }

    @Override
    public void endFocusSession() {
        BaseCameraImpl.addShutterListener(owner).cancelAutoFocus();
    }

    public static void cancelPendingFocusReset(FocusControllerImpl controller) {
        controller.removeTimeoutCallback();
    }

    @Override
    public void setFocusCallback(AutoFocusController.AutoFocusCallback callback) {
        // Any earlier timeout is removed and the new one posted before autoFocus starts, so a
        // result delivered at once still finds it to cancel. A camera must be open, since the
        // accessor returns null otherwise.
        removeTimeoutCallback();
        pendingTimeoutTask = new FocusTimeoutTask(FocusControllerImpl.this, callback);
        owner.getCameraHandler().postDelayed(pendingTimeoutTask, 3000L);
        BaseCameraImpl.addShutterListener(owner).autoFocus(new AutoFocusResultListener(this, callback));
    }

    private void removeTimeoutCallback() {
        if (pendingTimeoutTask != null) {
            owner.getCameraHandler().removeCallbacks(pendingTimeoutTask);
        }
        pendingTimeoutTask = null;
    }

    /**
     * Converts the library's areas to Camera.Area with the same rect and weight. Null or empty
     * input yields null, which Camera.Parameters treats as letting the camera choose its own
     * areas.
     */
    private List<Camera.Area> buildCameraAreas(List<MTCamera.FocusArea> focusAreas) {
        if (focusAreas != null && !focusAreas.isEmpty()) {
            List<Camera.Area> areaList = new ArrayList<Camera.Area>();
            for (MTCamera.FocusArea focusArea : focusAreas) {
                Camera.Area area = new Camera.Area(focusArea.rect, focusArea.weight);
                areaList.add(area);
            }
            return areaList;
        } else {
            return null;
        }
    }

    /**
     * autoMetering gates the focus areas built from areas, isContinuousPicture gates the metering
     * areas built from areas1, and a non-empty focusMode is written only when isVideo is true.
     * Returns false when the parameters cannot be read or applied.
     */
    @Override
    public boolean applyCameraParams(boolean setFocusArea, boolean autoMetering, List<MTCamera.FocusArea> areas, boolean isContinuousPicture, List<MTCamera.FocusArea> areas1, boolean isVideo, String focusMode) {
        synchronized (BaseCameraImpl.getParametersLock(owner)) {
            Camera.Parameters params = owner.readParameters();
            if (params == null) {
                if (Logger2.isEnabled()) {
                    Logger2.e("BaseCameraImpl", "Failed to trigger auto focus for camera parameters is null.");
                }
                return false;
            }

            if (autoMetering) {
                params.setFocusAreas(buildCameraAreas(areas));
            }
            if (isContinuousPicture) {
                params.setMeteringAreas(buildCameraAreas(areas1));
            }
            if (isVideo && !TextUtils.isEmpty(focusMode)) {
                params.setFocusMode(focusMode);
            }

            return BaseCameraImpl.applyCameraParameters(owner, params);
        }
    }

    @Override
    public void startFocusSession() {

    }

    @Override
    public CameraController.RecordingListener getCamera() {
        return owner;
    }
}
