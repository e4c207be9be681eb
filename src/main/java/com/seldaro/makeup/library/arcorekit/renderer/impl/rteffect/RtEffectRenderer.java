/*
 * Shared base for the real-time effect renderers. It owns the native MTRtEffectRender, caches view
 * configuration, orientation, the source image and face data, and feeds them into each frame's
 * render. Setters store their value and push it only when the renderer exists; onStart creates the
 * renderer and pushes the cached configuration and orientation, and onStop releases it. drawFace
 * hands the latest image to the renderer, lets the subclass add data through applyExternalData,
 * then renders to the output.
 */
package com.seldaro.makeup.library.arcorekit.renderer.impl.rteffect;

import android.content.Context;
import android.graphics.Rect;

import com.seldaro.core.MTRtEffectConfigJNI;
import com.seldaro.core.MTRtEffectFaceData;
import com.seldaro.core.MTRtEffectRender;
import com.seldaro.makeup.library.arcorekit.ContextProvider;
import com.seldaro.makeup.library.arcorekit.GLTaskRunner;
import com.seldaro.makeup.library.arcorekit.renderer.impl.BaseRenderer;
import com.seldaro.makeup.library.arcorekit.tracking.TrackResult;
import com.seldaro.makeup.library.arcorekit.util.ARCoreKitLog;

import java.nio.ByteBuffer;

public abstract class RtEffectRenderer extends BaseRenderer {
    /**
     * native 渲染器，在 onStart() 中创建。
     */
    public MTRtEffectRender renderer;

    /**
     * Created in onStart and reused by every setFaceInfo call, which overwrites the count and the
     * per-index slots each time.
     */
    private MTRtEffectFaceData faceData;

    /**
     * The frame source is either this direct buffer or pixelData. imageWidth, imageHeight,
     * imageStride and imageFlags describe whichever was set last.
     */
    private ByteBuffer imageBuffer;

    private byte[] pixelData;

    private int imageWidth;

    private int imageHeight;

    private int imageStride;

    private int imageFlags;

    private int deviceOrientation;

    public RtEffectRenderer(Context context, boolean enabled, GLTaskRunner runner) {
        super(context, enabled, runner);
        initNdk();
    }

    private void initNdk() {
        // Called from the constructor, so ndkInit and the log level are set for each instance
        // before onStart creates the native renderer.
        MTRtEffectConfigJNI.ndkInit(getContext());
        // 调试时输出全部 log，否则只输出警告
        MTRtEffectConfigJNI.setLogLevel(
                ContextProvider.isDebug()
                ? MTRtEffectConfigJNI.MTRtEffectLogLevel.MTRTEFFECT_LOG_LEVEL_ALL
                : MTRtEffectConfigJNI.MTRtEffectLogLevel.MTRTEFFECT_LOG_LEVEL_WARN);
    }

    /**
     * 每次渲染前调用，由子类提交额外的外部数据。
     */
    public abstract void applyExternalData();

    /**
     * 需在 renderer 创建后调用。
     */
    private void applyDeviceOrientation() {
        renderer.setDeviceOrientation(deviceOrientation);
    }

    /**
     * This and the three settings below keep their defaults (isolate frame, 16:9, front camera,
     * 720x1280 rect), and onStart pushes those if no setter has run.
     */
    private volatile MTRtEffectRender.MLabRtEffectFrameType frameType = MTRtEffectRender.MLabRtEffectFrameType.MLabRtEffectFrameType_IsolateFrame;

    private MTRtEffectRender.MTFilterScaleType previewRatioType = MTRtEffectRender.MTFilterScaleType.Filter_Scale_16_9;

    private boolean frontCamera = true;

    private Rect displayViewRect = new Rect(0, 0, 720, 1280);

    /**
     * 需在 renderer 创建后调用。
     */
    private void applyRenderConfig() {
        // Writes all four cached settings into the renderer's config object and flushes once, so a
        // change from any single setter resends the full set.
        MTRtEffectRender.RtEffectConfig config = renderer.getRtEffectConfig();
        config.frameType = frameType;
        config.previewRatioType = previewRatioType;
        config.isFrontCamera = frontCamera;
        config.displayViewRect = displayViewRect;
        renderer.flushRtEffectConfig();
    }

    @Override
    public int drawFace(int texture, int textureWidth, int outputFrameBuffer, int outputFrameBufferWidth, int faceIndex, int flags) {
        if (renderer == null) {
            // The output framebuffer is returned unchanged when the renderer is not started or no
            // image was ever set.
            return outputFrameBuffer;
        }

        if (imageBuffer == null && pixelData == null) {
            ARCoreKitLog.debug("RtEffectRendererProxy", "render()...original image data is never set, skip render!");
            return outputFrameBuffer;
        }

        // A direct buffer wins over the pixel array. setImagePixels clears imageBuffer, so the
        // most recently set pixel array takes effect.
        if (imageBuffer != null) {
            renderer.setImageWithByteBuffer(
                    imageBuffer,
                    1,
                    imageWidth,
                    imageHeight,
                    imageStride,
                    imageFlags);
        } else {
            renderer.setImagePixelsData(
                    pixelData,
                    0,
                    imageWidth,
                    imageHeight,
                    imageStride,
                    imageFlags);
        }

        this.applyExternalData();

        return renderer.renderToTexture(texture, outputFrameBuffer, textureWidth, outputFrameBufferWidth, faceIndex, flags);
    }

    @Override
    public void onStart() {
        // The native renderer must exist before the config and orientation pushes below. faceData
        // is created here too, so setFaceInfo relies on onStart having run.
        renderer = new MTRtEffectRender(MTRtEffectRender.MLabRtEffectType.MLabRtEffectType_MYXJ, MTRtEffectRender.MTRTDevicePlatformType.Others);
        renderer.init();
        this.applyRenderConfig();
        this.applyDeviceOrientation();
        faceData = new MTRtEffectFaceData();
    }

    public void setDeviceOrientation(int deviceOrientation) {
        // Same pattern as the other setters: an equal value returns early, and a new value is
        // cached and sent only once the renderer exists; otherwise onStart sends it.
        if (this.deviceOrientation == deviceOrientation) {
            return;
        }

        this.deviceOrientation = deviceOrientation;

        if (this.renderer == null) {
            return;
        }

        this.applyDeviceOrientation();
    }

    public void setDisplayViewRect(Rect displayViewRect) {
        if (displayViewRect == null) {
            return;
        }

        // Rect.equals compares the four edges, so a new Rect with the same coordinates is ignored.
        // Otherwise the caller's object itself is kept.
        if (this.displayViewRect.equals(displayViewRect)) {
            return;
        }

        this.displayViewRect = displayViewRect;

        if (this.renderer == null) {
            return;
        }

        this.applyRenderConfig();
    }

    public void setFrameType(MTRtEffectRender.MLabRtEffectFrameType frameType) {
        if (this.frameType == frameType) {
            return;
        }

        this.frameType = frameType;

        if (this.renderer == null) {
            return;
        }

        this.applyRenderConfig();
  }

    public void setPreviewRatioType(MTRtEffectRender.MTFilterScaleType previewRatioType) {
        if (this.previewRatioType == previewRatioType) {
            return;
        }

        this.previewRatioType = previewRatioType;

        if (this.renderer == null) {
            return;
        }

        this.applyRenderConfig();
    }

    @Override
    public void setFaceInfo(TrackResult trackResult) {
        super.setFaceInfo(trackResult);

        // super.setFaceInfo runs even when the renderer is absent, but native face data is built
        // only once the renderer exists.
        if (renderer == null || trackResult == null) {
            return;
        }

        TrackResult.Face[] faces = trackResult.getFaces();
        if (faces == null) {
            return;
        }

        // The count is set before the loop, and face i fills slot i; with three faces, slots 0 to
        // 2 are written.
        faceData.setFaceCount(faces.length);
        faceData.setDetectSize(trackResult.getFrameWidth(), trackResult.getFrameHeight());

        for (int i = 0 ; i < faces.length; ++i) {
            TrackResult.Face face = faces[i];
            faceData.setFaceID(i, face.getFaceId());
            faceData.setFaceRect(i, face.getBounds());
            faceData.setFaceLandmark2D(face.getLandmarks(), i);
            faceData.setGender(i, RtEffectGenderMapper.toRtEffectGender(face));
        }

        renderer.setFaceData(faceData);
    }

    public void validateDirectBuffer(ByteBuffer buffer) {
        // Null passes, so callers can clear a buffer; a heap ByteBuffer is rejected with
        // IllegalArgumentException.
        if (buffer != null && !buffer.isDirect()) {
            throw new IllegalArgumentException("byteBuffer must be DirectByteBuffer.");
        }
    }

    public void setImageBuffer(ByteBuffer buffer, int width, int height) {
        // Assumes four bytes per pixel with no padding, so a 720-pixel-wide image gets a stride of
        // 2880; flags default to 0.
        setImageBufferWithLayout(buffer, width, height, width * 4, 0);
    }

    public void setImageBufferWithLayout(ByteBuffer buffer, int width, int height, int stride, int flags) {
        // pixelData is left as it is, but drawFace prefers imageBuffer whenever it is non-null.
        validateDirectBuffer(buffer);

        this.imageBuffer = buffer;
        this.imageWidth = width;
        this.imageHeight = height;
        this.imageStride = stride;
        this.imageFlags = flags;
    }

    public void setImagePixels(byte[] pixels, int width, int height, int stride, int flags) {
        // Clearing imageBuffer makes drawFace fall back to this array on the next frame.
        this.imageBuffer = null;
        this.pixelData = pixels;
        this.imageWidth = width;
        this.imageHeight = height;
        this.imageStride = stride;
        this.imageFlags = flags;
    }

    @Override
    public void onStop() {
        // Assumes onStart ran first; renderer is nulled after release, so later null checks skip
        // native calls until onStart runs again.
        renderer.release();
        renderer = null;
    }

    public void setFrontCamera(boolean isFrontCamera) {
        if (this.frontCamera == isFrontCamera) {
            return;
        }
        this.frontCamera = isFrontCamera;

        if (this.renderer == null) {
            return;
        }

        this.applyRenderConfig();
    }

    // 外部传入人体数据
    public void setBodyTexture(int buffer, int width, int height) {
        // Unlike the configuration setters, the body texture is not cached, so a call made before
        // onStart is dropped.
        if (this.renderer == null) {
            return;
        }

        this.renderer.setBodyTexture(buffer, width, height);
    }


    public boolean needsFaceDetection() {
        // This query and the next report false until onStart has created the renderer, and again
        // after onStop.
        return this.renderer != null && this.renderer.isNeedFaceDetector();
    }


    public boolean needsBodySegmentation() {
        return this.renderer != null && this.renderer.isNeedBodySegmentDetector();
    }

    public int getImageWidth() {
        // Reflects the last image set, which RtEffectBeautyRenderer compares with its mask size.
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }
}
