/*
 * A step in the preview chain that reads five state getters on each build, after the parent's
 * settings, and writes the AF mode, the AF and AE regions, exposure compensation and the
 * stabilization mode they hold.
 */
package com.seldaro.library.camera.basecamera.v2.preview;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;

import com.seldaro.library.camera.basecamera.v2.CameraInfoImpl2;
import com.seldaro.library.camera.basecamera.v2.capture2.CaptureRequestBuilder;
import com.seldaro.library.camera.basecamera.v2.holder.Getter;

/**
 * Applies the bound preview states (focus mode and regions, metering regions, exposure
 * compensation, video stabilization) each time a request is built, so state changes reach the
 * next repeating request.
 */
public class PreviewRequestBuilder extends CaptureRequestBuilder {
    /**
     * Null until bindStates runs; all five getters are always bound together.
     */
    private Getter<String> focusMode;
    private Getter<MeteringRectangle[]> focusRegions;
    private Getter<MeteringRectangle[]> meteringRegions;
    private Getter<Integer> exposure;
    private Getter<Boolean> videoStabilization;

    public PreviewRequestBuilder(CaptureRequestBuilder parent) {
        super(parent);
    }

    /**
     * Once the builder is bound, all five getters must be non-null: applyTo checks only focusMode
     * for null and calls the other four directly.
     */
    public void bindStates(Getter<String> focusMode, Getter<MeteringRectangle[]> focusRegions,
                           Getter<MeteringRectangle[]> meteringRegions, Getter<Integer> exposure,
                           Getter<Boolean> videoStabilization) {
        this.focusMode = focusMode;
        this.focusRegions = focusRegions;
        this.meteringRegions = meteringRegions;
        this.exposure = exposure;
        this.videoStabilization = videoStabilization;
    }

    @Override
    public void applyTo(CaptureRequest.Builder requestBuilder) {
        super.applyTo(requestBuilder);
        // An unbound builder applies only the parent's settings.
        if (focusMode == null) {
            return;
        }
        String mode = focusMode.get();
        // A null mode gives -1; any negative code, whether from here or from toAfModeCode, leaves
        // the AF mode key untouched.
        int afMode = mode == null ? -1 : CameraInfoImpl2.toAfModeCode(mode);
        if (afMode >= 0) {
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, afMode);
        }
        // A null region or compensation value leaves the key as earlier settings left it; each
        // getter is called twice, so the value written is the one from the second read.
        if (focusRegions.get() != null) {
            requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, focusRegions.get());
        }
        if (meteringRegions.get() != null) {
            requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, meteringRegions.get());
        }
        if (exposure.get() != null) {
            requestBuilder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, exposure.get());
        }
        // Always written: null and false both turn stabilization off, and only TRUE turns it on.
        requestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, Boolean.TRUE.equals(videoStabilization.get())
                ? CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON : CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_OFF);
    }
}
