/*
 * Turns a tap into a one-shot autofocus and metering pass. triggerFocusAt posts work to the camera
 * thread, which sizes focus and metering areas around the point. requestAutoFocus then checks that
 * preview is running and that the device supports focus or metering, and triggerAutoFocus applies
 * the areas, switching to AUTO mode for the pass when needed. A completion callback calls
 * restoreFocusMode, which ends the pass and puts back the previous focus mode. pauseCamera sets
 * focusPending and resumeCamera or a restore clears it, marking a pass still in flight so that the
 * next pass can reset it first.
 */
package com.seldaro.library.camera.focus;

import android.graphics.Rect;
import android.hardware.Camera;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.library.camera.util.CameraUtils;
import com.seldaro.library.camera.util.Logger2;

import java.util.List;

/**
 * 提供对焦的具体实现
 */
public class ManualFocusExposure extends BaseFocusFeature {
    /**
     * When true, triggerAutoFocus drops the metering areas even on devices that support metering.
     */
    private boolean meteringPaused = false;
    private NodeGraph cameraCallback;

    /**
     * Follows preview state through afterCameraStartPreview and onPreviewStopped; requestAutoFocus
     * refuses to run while this is false.
     */
    private boolean previewRunning = false;

    /**
     * True from a successful trigger until the pass is restored or reset.
     */
    private boolean focusPending;

    @Override
    public String getTag() {
        return "DefaultManualFocusExposure";
    }

    @Override
    public void triggerFocusAt(final int x, final int y, final Rect rect, final int width, final int height, final boolean triggerFocus, final boolean triggerMetering) {
        if (cameraParams == null || camera == null) {
            return;
        }

        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                // Coordinates are made relative to rect's top-left corner. The focus box is half
                // the given size, and the metering box is 1.5 times the focus box; for example,
                // width 200 and height 100 give a 100x50 focus box and a 150x75 metering box.
                int centerX = x - rect.left;
                int centerY = y - rect.top;
                int areaWidth = width / 2;
                int areaHeight = height / 2;
                //计算自动对焦区域
                List<MTCamera.FocusArea> focusAreas = triggerFocus ? calculateFocusAreas(centerX, centerY, rect, areaWidth, areaHeight, 1, cameraParams) : null;
                //计算测光区域
                List<MTCamera.FocusArea> meteringAreas = triggerMetering ? calculateFocusAreas(centerX, centerY, rect, (int) (areaWidth*1.5f), (int) (areaHeight*1.5f), 1, cameraParams) : null;

                requestAutoFocus(focusAreas, meteringAreas);
            }
        });
    }

    private void resetFocusIfNeeded() {
        if (focusPending) {
            startFocusSession();
            resumeCamera();
        }
    }

    /**
     *根据测光和对焦的区域，触发自动对焦
     */
    private void requestAutoFocus(List<MTCamera.FocusArea> focusAreas, List<MTCamera.FocusArea> meteringAreas) {
        if (!previewRunning) {
            if (Logger2.isEnabled()) {
                Logger2.logError("DefaultManualFocusExposure", "You must start preview before trigger focus.");
            }

            return;
        }

        if (cameraParams == null) {
            if (Logger2.isEnabled()) {
                Logger2.logError("DefaultManualFocusExposure", "Opened camera info must not be null on auto focus.");
            }

            return;
        }

        if (!cameraParams.isFocusSupported() && !cameraParams.isMeteringSupported()) {
            if (Logger2.isEnabled()) {
                Logger2.logWarning("DefaultManualFocusExposure", "Camera device don't support focus or metering.");
            }

            return;
        }

        if (cameraParams.getCurrentFocusMode() == null) {
            if (Logger2.isEnabled()) {
                Logger2.logWarning("DefaultManualFocusExposure", "Failed to auto focus for current focus mode is null.");
            }

            return;
        }

        triggerAutoFocus(cameraParams, focusAreas, meteringAreas);
    }

    /**
     * 触发对焦
     */
    private void triggerAutoFocus(final MTCamera.CameraDevice2 device, final List<MTCamera.FocusArea> focusAreas, final List<MTCamera.FocusArea> meteringAreas) {
        // Each area list is kept only if the device supports that kind, and metering also needs
        // meteringPaused to be false. A null list later means that kind of area is not replaced.
        final List<MTCamera.FocusArea> actualFocusAreas = device.isFocusSupported() ? focusAreas : null;
        final List<MTCamera.FocusArea> actualMeteringAreas = !meteringPaused && device.isMeteringSupported() ? meteringAreas : null;
        // The mode in effect before this pass, captured so that the completion callback can
        // restore it.
        final String focusMode = device.getCurrentFocusMode();
        List<String> modes = device.getSupportedFocusModes();
        // Switches only when the mode is not already AUTO and AUTO is listed as supported;
        // otherwise needReplaceFocusMode is false and the current mode is kept.
        final boolean shouldSwitchAuto = !Camera.Parameters.FOCUS_MODE_AUTO.equals(focusMode) && CameraUtils.isSupported(Camera.Parameters.FOCUS_MODE_AUTO, modes);

        if (shouldSwitchAuto && Logger2.isEnabled()) {
            Logger2.log("DefaultManualFocusExposure", "Switch to AUTO mode to trigger focus.");
        }

        try {
            // Clears a pass that is still marked pending before the new parameters are applied.
            resetFocusIfNeeded();
            // 应用相机参数. 指定触发对焦或测光的区域, 手动切换到自动对焦模式.
            boolean success = applyCameraParams(true, actualFocusAreas != null, actualFocusAreas, actualMeteringAreas != null, actualMeteringAreas, shouldSwitchAuto, Camera.Parameters.FOCUS_MODE_AUTO);
            if (success) {
                // Marks the pass as pending before the completion callback is installed.
                pauseCamera();
                // 监听对焦完成事件, 对焦完成后恢复相机对焦模式
                setFocusCallback(new AutoFocusController.AutoFocusCallback() {
                    @Override
                    public void onFocusComplete(boolean result) {
                        restoreFocusModeFor(ManualFocusExposure.this, device, focusMode, result);
                    }
                });
            } else if (Logger2.isEnabled()) {
                Logger2.logError("DefaultManualFocusExposure", "Failed to trigger auto focus for unable to apply camera parameters.");
            }
        } catch (Exception e) {
            e.printStackTrace();

            try {
                if (Logger2.isEnabled()) {
                    Logger2.logError("DefaultManualFocusExposure", "Failed to trigger auto focus: " + e.getMessage());
                }

                // Errors during this recovery are also caught and only printed, so nothing
                // propagates out of triggerAutoFocus.
                endFocusSession();

                if (this.focusPending) {
                    lockAutoFocus();
                    focusPending = false;
                    startFocusSession();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 恢复相机的对焦模式和对焦(测光)区域
     * @param focusMode 需要恢复的对焦模式
     */
    private void restoreFocusMode(final MTCamera.CameraDevice2 device, final String focusMode, boolean success) {
        try {
            try {
                // Returning here still runs the finally block, so the earlier focus mode is
                // re-applied even after the camera has been cleared.
                if (camera == null) {
                    return;
                }

                startFocusSession();
                // A failed focus on a focus-capable device locks focus; success, or a device
                // without focus support, unlocks it.
                if (!success && device.isFocusSupported()) {
                    lockAutoFocus();
                } else {
                    unlockAutoFocus();
                }

                focusPending = false;
            } catch (Exception e2) {
                focusPending = false;
                if (Logger2.isEnabled()) {
                    Logger2.logThrowable("DefaultManualFocusExposure", e2);
                }
            }
        } finally {
            // Any mode other than AUTO is re-applied. applyFocus and both area flags are false, so
            // no focus is triggered and listeners get no area calls.
            if (!Camera.Parameters.FOCUS_MODE_AUTO.equals(focusMode)) {
                if (applyCameraParams(false, false, null, false, null, true, focusMode)) {
                    if (Logger2.isEnabled()) {
                        Logger2.log("DefaultManualFocusExposure", "Resume to " + focusMode + " mode and clear areas.");
                    }
                } else if (Logger2.isEnabled()) {
                    Logger2.logError("DefaultManualFocusExposure", "Failed to resume to " + focusMode + " mode.");
                }
            }
        }
    }

    /**
     * 相机对焦恢复部分封装
     */
    public static void restoreFocusModeFor(ManualFocusExposure feature, MTCamera.CameraDevice2 info, String focusMode, boolean success) {
        feature.restoreFocusMode(info, focusMode, success);
    }

    /**
     * 触发对焦封装
     */
    public static void requestAutoFocusFor(ManualFocusExposure feature, List focusAreas, List meteringAreas) {
        feature.requestAutoFocus(focusAreas, meteringAreas);
    }

    @Override
    public void attach(NodeGraph cameraCallback) {
        this.cameraCallback = cameraCallback;
    }

    @Override
    public void pauseCamera() {
        // Sets focusPending before forwarding. resumeCamera below clears it, and
        // resetFocusIfNeeded relies on that pair.
        this.focusPending = true;
        super.pauseCamera();
    }

    @Override
    public void resumeCamera() {
        this.focusPending = false;
        super.resumeCamera();
    }

    @Override
    public void afterCameraStartPreview() {
        super.afterCameraStartPreview();
        previewRunning = true;
    }

    @Override
    public void onPreviewStopped() {
        super.onPreviewStopped();
        previewRunning = false;
    }
}
