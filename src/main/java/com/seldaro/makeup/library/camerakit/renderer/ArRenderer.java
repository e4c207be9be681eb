/*
 * Connects camera callbacks to an AR kernel renderer. It maps cover modes to kernel preview
 * ratios, and forwards display rects, grayscale preview frames, converted face results and
 * segmentation mask textures. Sensor registration follows the container lifecycle. It tells the AI
 * engine which detections the kernel currently needs. It also exposes an inner render stage that
 * draws through the kernel's drawFace while the wrapped renderer reports face rendering enabled.
 */
package com.seldaro.makeup.library.camerakit.renderer;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;

import com.seldaro.library.camera.CameraContainer;
import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.renderarch.arch.consumer.FrameRenderer;
import com.seldaro.library.renderarch.arch.data.frame.PreviewState;
import com.seldaro.makeup.library.arcorekit.renderer.impl.face.ArKernelRenderer;
import com.seldaro.makeup.library.camerakit.util.FaceResultConverter;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.seldaro.mtlab.MTAiInterface.MTSegmentModule.MTSegmentResult;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineFrame;

public class ArRenderer extends BaseRenderer {
    /**
     * The same object the base class holds, kept under its AR type so kernel-specific calls need
     * no cast.
     */
    private ArKernelRenderer renderer3;
    private ArInput         arInput;

    public ArRenderer(ArKernelRenderer renderer) {
        super(renderer);
        // The inner input needs the enclosing instance, so it is built here rather than in a field
        // initializer declared before the constructor.
        arInput = new ArInput();
        renderer3 = renderer;
    }

    /**
     * Static accessor that the inner input uses to reach the kernel.
     */
    public static ArKernelRenderer extractRenderer(ArRenderer renderer) {
        return renderer.renderer3;
    }

    private void applyAspectRatio(MTCamera.AspectRatio mode) {
        // EMPTY is kept for any mode other than the three cover modes, including null. The 4:3 and
        // 16:9 modes map to the kernel's 3:4 and 9:16 values.
        ArKernelRenderer.PreviewRatio ratio = ArKernelRenderer.PreviewRatio.EMPTY;
        if (mode == MTCamera.CoverMode.RATIO_1_1) {
            ratio = ArKernelRenderer.PreviewRatio.RATIO_1_1;
        } else if (mode == MTCamera.CoverMode.RATIO_4_3) {
            ratio = ArKernelRenderer.PreviewRatio.RATIO_3_4;
        } else if (mode == MTCamera.CoverMode.RATIO_16_9) {
            ratio = ArKernelRenderer.PreviewRatio.RATIO_9_16;
        }
        renderer3.setPreviewResolution(ratio);
    }

    @Override
    public long getOptions(MTAiEngineFrame frame) {
        // Requests option bit 1 whenever the kernel needs a texture. Otherwise it falls back to
        // the base value, which is 0.
        return renderer3.isTextureRequired() ? 1L : super.getOptions(frame);
    }

    @Override
    public void onRectsChanged(RectF boundsF, boolean boundsFChanged, Rect boundsI, boolean boundsIChanged, Rect rectDisplayView) {
        // Only the integer bounds and the display view rect reach the kernel. The float bounds and
        // both change flags are ignored.
        renderer3.computeValidRect(boundsI, rectDisplayView);
    }

    @Override
    public void onAspectRatioChanged(MTCamera.AspectRatio mode) {
        applyAspectRatio(mode);
    }

    @Override
    public void onCameraOpenSuccess(MTCamera camera, MTCamera.CameraInfo device) {
        // A null device leaves the preview ratio unchanged. This override does not call super, so
        // the base class does not record the camera info here.
        if (device != null) applyAspectRatio(device.getAspectRatio());
    }

    @Override
    public void onCreate(CameraContainer container) {
        // Sensor registration follows the container lifecycle: register on create, initialise on
        // restored create, register again on resume, unregister on pause.
        renderer3.registerSensor();
    }

    @Override
    public void onResume(CameraContainer container) {
        // Resume registers again, pairing with the unregister in onPause.
        renderer3.registerSensor();
    }

    @Override
    public void onCreate(CameraContainer container, Bundle savedState) {
        renderer3.initSensor();
    }

    @Override
    public void onPause(CameraContainer container) {
        renderer3.unregisterSensor();
    }

    @Override
    public void onDataReady(PreviewState state) {
        super.onDataReady(state);
        // Passes the frame's validity, orientation, active flag and raw pixel buffer with its
        // dimensions and channel count. Unlike the real-time effect renderer, the buffer is
        // forwarded without a null check.
        renderer3.pushGrayFrame(state.valid, state.orientation, state.flags.active, state.byteInfo.data, state.byteInfo.width, state.byteInfo.height, state.byteInfo.channels);
    }

    @Override
    public void onFaceResult(MTAiEngineFrame frame, MTFaceResult result) {
        super.onFaceResult(frame, result);
        // Every face result is converted to the kernel's format before it is handed over.
        renderer3.setFaceInfo(FaceResultConverter.convert(result));
    }

    @Override
    public void onSegmentResult(MTAiEngineFrame frame, MTSegmentResult result) {
        super.onSegmentResult(frame, result);
        // A null result skips all pushes. Each mask is then forwarded on its own: half-body to
        // slot 2, hair to slot 3 and sky to slot 4.
        if (result == null) return;
        if (result.halfBodySegment != null) {
            renderer3.pushTexture2(result.halfBodySegment.textureID, result.halfBodySegment.textureWidth, result.halfBodySegment.textureHeight);
        }
        if (result.hairSegment != null) {
            renderer3.pushTexture3(result.hairSegment.textureID, result.hairSegment.textureWidth, result.hairSegment.textureHeight);
        }
        if (result.skySegment != null) {
            renderer3.pushTexture4(result.skySegment.textureID, result.skySegment.textureWidth, result.skySegment.textureHeight);
        }
    }

    @Override
    public long getOptions2(MTAiEngineFrame frame) {
        // Segmentation bits are OR'd onto the base value. With body and sky active and base 0, the
        // result is 1 | 0x10 = 0x11.
        long options = super.getOptions2(frame);
        if (renderer3.isBodySegmentActive()) options |= 1L;
        if (renderer3.isHairSegmentActive()) options |= 4L;
        if (renderer3.isSkySegmentActive()) options |= 0x10L;

        return options;
    }

    public FrameRenderer getInput() {
        return arInput;
    }

    /**
     * Render stage placed in the frame pipeline. It delegates drawing to the kernel and readiness
     * to the outer renderer.
     */
    public class ArInput extends RenderInput {

        private String name;

        private ArInput() {
            // The name is fixed once at construction, while toString always returns the literal.
            name = defaultName();
        }

        @Override
        public int render(int pass, int surfaceWidth, int surfaceHeight, int defaultTempTex, int inputTex, int endTex) {
            // The kernel's return value is passed back to the caller unchanged.
            return extractRenderer(ArRenderer.this).drawFace(pass, surfaceWidth, surfaceHeight, defaultTempTex, inputTex, endTex);
        }

        @Override
        public boolean isReady() {
            // Readiness follows the wrapped renderer's face-enabled flag.
            return isRendererReady();
        }

        @Override
        public String getName() {
            return name;
        }

        public String defaultName() {
            return "ARRenderer";
        }

        @Override
        public String toString() {
            return "ARRenderer";
        }
    }
}
