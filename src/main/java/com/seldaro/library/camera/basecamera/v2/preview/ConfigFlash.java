/*
 * Maps the flash mode name read through the getter to the AE mode and flash mode keys every time
 * the chain applies its settings, after the base builder's own settings.
 */
package com.seldaro.library.camera.basecamera.v2.preview;

import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;

import com.seldaro.library.camera.basecamera.v2.capture2.CaptureRequestBuilder;
import com.seldaro.library.camera.basecamera.v2.holder.Getter;

/**
 * Root of the preview request chain: creates the request on the device and sets AE and flash
 * modes from the current flash mode name ("off", "auto", "on", "torch"); a null mode leaves the
 * template's values.
 */
public class ConfigFlash extends CaptureRequestBuilder {
    private final Getter<String> flashMode;

    public ConfigFlash(CameraDevice cameraDevice, Getter<String> flashMode) {
        super(cameraDevice);
        this.flashMode = flashMode;
    }

    @Override
    public void applyTo(CaptureRequest.Builder requestBuilder) {
        super.applyTo(requestBuilder);
        // The getter is read on each build, so a changed flash mode reaches the next request
        // without the chain being rebuilt.
        String mode = flashMode.get();
        if (mode == null) {
            return;
        }
        // These defaults cover "off" and any unknown name: AE stays on with no flash, and the
        // flash unit is off.
        int aeMode = CaptureRequest.CONTROL_AE_MODE_ON;
        int flash = CaptureRequest.FLASH_MODE_OFF;
        if ("auto".equals(mode)) {
            aeMode = CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH;
        } else if ("on".equals(mode)) {
            aeMode = CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH;
        } else if ("torch".equals(mode)) {
            // Torch keeps plain AE on and drives the flash through FLASH_MODE instead of through
            // AE, so "torch" gives AE_MODE_ON together with FLASH_MODE_TORCH.
            flash = CaptureRequest.FLASH_MODE_TORCH;
        }
        requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, aeMode);
        requestBuilder.set(CaptureRequest.FLASH_MODE, flash);
    }
}
