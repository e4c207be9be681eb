/*
 * Shared camera adapter for real-time effect renderers. It maps cover modes to filter scale types,
 * and passes on front-camera state, the frame type, preview pixels, converted faces, the half-body
 * mask and device orientation. It asks the AI engine for face detection and body segmentation only
 * while the renderer needs them. Subclasses add only their render input.
 */
package com.seldaro.makeup.library.camerakit.renderer;

import android.graphics.Rect;
import android.graphics.RectF;

import com.seldaro.core.MTRtEffectRender;
import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.renderarch.arch.data.frame.PreviewState;
import com.seldaro.makeup.library.camerakit.util.FaceResultConverter;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.seldaro.mtlab.MTAiInterface.MTSegmentModule.MTSegmentResult;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineFrame;

public abstract class RtEffectRenderer extends BaseRenderer {
    /**
     * The same renderer the base class holds, typed for effect-specific calls.
     */
    private com.seldaro.makeup.library.arcorekit.renderer.impl.rteffect.RtEffectRenderer renderer4;

    public RtEffectRenderer(com.seldaro.makeup.library.arcorekit.renderer.impl.rteffect.RtEffectRenderer renderer2) {
        super(renderer2);
        renderer4 = renderer2;
    }

    @Override
    public long getOptions(MTAiEngineFrame frame) {
        // Requests face bit 1 only while the renderer needs face detection. Otherwise it uses the
        // base value, which is 0.
        return renderer4.needsFaceDetection() ? 1L : super.getOptions(frame);
    }

    @Override
    public void onRectsChanged(RectF boundsF, boolean boundsFChanged, Rect boundsI, boolean boundsIChanged, Rect displayRect) {
        super.onRectsChanged(boundsF, boundsFChanged, boundsI, boundsIChanged, displayRect);
        // Only the integer bounds are forwarded, after the base no-op.
        renderer4.setDisplayViewRect(boundsI);
    }

    @Override
    public void onAspectRatioChanged(MTCamera.AspectRatio mode) {
        super.onAspectRatioChanged(mode);
        applyAspectRatio(mode);
    }

    /**
     * Set/Update aspect ratio.
     */
    private void applyAspectRatio(MTCamera.AspectRatio mode) {
        // The 16:9 scale type is the default, so any mode other than 1:1 or 4:3, including null,
        // gets it.
        MTRtEffectRender.MTFilterScaleType scaleType = MTRtEffectRender.MTFilterScaleType.Filter_Scale_16_9;
        if (mode == MTCamera.CoverMode.RATIO_1_1) {
            scaleType = MTRtEffectRender.MTFilterScaleType.Filter_Scale_1_1;
        } else if (mode == MTCamera.CoverMode.RATIO_4_3) {
            scaleType = MTRtEffectRender.MTFilterScaleType.Filter_Scale_4_3;
        }
        renderer4.setPreviewRatioType(scaleType);
    }

    @Override
    public void onCameraOpenSuccess(MTCamera camera, MTCamera.CameraInfo newCameraDevice) {
        super.onCameraOpenSuccess(camera, newCameraDevice);
        // The camera is treated as front only when the facing string equals FRONT_FACING. The
        // device info is used without a null check.
        renderer4.setFrontCamera("FRONT_FACING".equals(newCameraDevice.getFacing()));
        applyAspectRatio(newCameraDevice.getAspectRatio());
    }

    @Override
    public void onDataReady(PreviewState state) {
        super.onDataReady(state);
        // A valid state marks a capture frame. Anything else is handled as a video frame.
        MTRtEffectRender.MLabRtEffectFrameType frameType = state.valid ?
                MTRtEffectRender.MLabRtEffectFrameType.MLabRtEffectFrameType_CaptureFrame :
                MTRtEffectRender.MLabRtEffectFrameType.MLabRtEffectFrameType_VideoFrame;
        renderer4.setFrameType(frameType);
        if (state.byteInfo.data != null) {
            // The width is passed again as the row stride, which assumes rows with no padding. A
            // null buffer skips the pixel update but the frame type is still set.
            renderer4.setImagePixels(
                    state.byteInfo.data,
                    state.byteInfo.width, state.byteInfo.height,
                    state.byteInfo.width,
                    state.byteInfo.channels);
        }
    }

    @Override
    public void onFaceResult(MTAiEngineFrame frame, MTFaceResult result) {
        super.onFaceResult(frame, result);
        renderer4.setFaceInfo(FaceResultConverter.convert(result));
    }

    @Override
    public void onSegmentResult(MTAiEngineFrame frame, MTSegmentResult result) {
        super.onSegmentResult(frame, result);
        // A null result is ignored. Only the half-body mask is used here. Hair and sky masks are
        // not forwarded.
        if (result == null) return;
        if (result.halfBodySegment != null) {
            renderer4.setBodyTexture(result.halfBodySegment.textureID, result.halfBodySegment.textureWidth, result.halfBodySegment.textureHeight);
        }
    }

    @Override
    public long getOptions2(MTAiEngineFrame frame) {
        // Requests segmentation bit 1 only while the renderer needs body segmentation.
        return renderer4.needsBodySegmentation() ? 1L : super.getOptions2(frame);
    }

    @Override
    public void onIndexSelected(int index) {
        // The selected index is forwarded as the device orientation value.
        renderer4.setDeviceOrientation(index);
    }
}
