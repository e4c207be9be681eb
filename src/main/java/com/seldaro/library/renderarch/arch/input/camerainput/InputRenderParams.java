/*
 * Setters store sizes, rects and flags as they arrive. update then derives the output size and the
 * transform region from them. Getters return the internal objects themselves, not copies, so
 * callers that write to them change this state.
 */
package com.seldaro.library.renderarch.arch.input.camerainput;

import android.graphics.Rect;
import android.graphics.RectF;

import com.seldaro.library.renderarch.arch.GlConstants;
import com.seldaro.library.renderarch.arch.Size2;
import com.seldaro.library.renderarch.arch.Viewport;
import com.seldaro.library.renderarch.arch.data.frame.RenderKey;

/**
 * The geometry the input engine packs into each frame, kept on the render thread: the camera's
 * preview size, the surface texture size the frame is drawn at (the capture size while a capture
 * is pending), the valid crop, orientations and facing. update() works out the output size of the
 * next frame: the surface texture size (or the preview size while none is set), upright for the
 * activity's orientation.
 */
public class InputRenderParams {
    private final Size2 inputSize = new Size2();
    private final Size2 surfaceTextureSize = new Size2();
    /**
     * Only stored and returned here; update reads neither the backup nor the capture size.
     */
    private final Size2 backupSurfaceTextureSize = new Size2();
    private final Size2 captureTextureSize = new Size2();
    private final Size2 outputSize = new Size2();
    /**
     * Normalized 0..1 and starts as the whole frame. getRegion returns this same object.
     */
    private final RectF validRect = new RectF(0f, 0f, 1f, 1f);
    /**
     * In pixels and empty by default. While empty, update makes the transform cover the whole
     * output.
     */
    private final Rect validBounds = new Rect();
    private final Viewport transform = new Viewport();
    /**
     * Static and shared by every instance, so a caller writing into the returned key would change
     * it for all of them.
     */
    private static final RenderKey NO_SCENE = new RenderKey();
    private RenderKey drawScene;
    // The process orientation (device rotation + 90); an upright device sends no reading, so 90.
    private int deviceOrientation = 90;
    private int activityOrientation;
    private boolean frontCamera;
    private boolean disableAutoMirrorWhenCapturing;
    private boolean captureLocked;
    /**
     * Set only by update, and true only when that call changed the output size.
     */
    private boolean dirty;

    public void setPreviewSize(int width, int height) {
        inputSize.set(width, height);
    }

    public void setPreviewTextureSize(int width, int height) {
        surfaceTextureSize.set(width, height);
    }

    public void setSurfaceTextureSize(Size2 size) {
        surfaceTextureSize.copyFrom(size);
    }

    public Size2 getSurfaceTextureSize() {
        return surfaceTextureSize;
    }

    public void backupSurfaceTextureSize(Size2 size) {
        backupSurfaceTextureSize.copyFrom(size);
    }

    public Size2 getBackupSurfaceTextureSize() {
        return backupSurfaceTextureSize;
    }

    public void setCaptureTextureSize(int width, int height) {
        captureTextureSize.set(width, height);
    }

    public Size2 getCaptureTextureSize() {
        return captureTextureSize;
    }

    /**
     * A null rect is ignored and the previous value kept, so there is no way to reset it through
     * null.
     */
    public void setValidRect(RectF rect) {
        if (rect != null) {
            validRect.set(rect);
        }
    }

    public RectF getValidRect() {
        return validRect;
    }

    public void setValidBounds(Rect bounds) {
        if (bounds != null) {
            validBounds.set(bounds);
        }
    }

    public Rect getValidBounds() {
        return validBounds;
    }

    public void setDrawScene(RenderKey scene) {
        this.drawScene = scene;
    }

    /** An unnamed scene while none is set, so a frame always carries a key. */
    public RenderKey getDrawScene() {
        return drawScene != null ? drawScene : NO_SCENE;
    }

    public void setDeviceOrientation(int orientation) {
        this.deviceOrientation = orientation;
    }

    public int getDeviceOrientation() {
        return deviceOrientation;
    }

    public void setActivityOrientation(int orientation) {
        this.activityOrientation = orientation;
    }

    public void setCameraFacing(boolean front) {
        this.frontCamera = front;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void setDisableAutoMirrorWhenCapturing(boolean disable) {
        this.disableAutoMirrorWhenCapturing = disable;
    }

    /**
     * Inverted flag: mirroring is on unless setDisableAutoMirrorWhenCapturing(true) was called.
     */
    public boolean isMirrorCapture() {
        return !disableAutoMirrorWhenCapturing;
    }

    public void setCaptureLocked(boolean locked) {
        this.captureLocked = locked;
    }

    public boolean isCaptureLocked() {
        return captureLocked;
    }

    public void update() {
        // Each dimension falls back to the preview size on its own. A surface texture set to
        // 1920x0 with a 1280x720 preview gives 1920x720.
        int width = surfaceTextureSize.width > 0 ? surfaceTextureSize.width : inputSize.width;
        int height = surfaceTextureSize.height > 0 ? surfaceTextureSize.height : inputSize.height;
        // Camera buffers come landscape; a portrait activity (0 or 180) draws them upright.
        boolean portrait = activityOrientation % 180 == 0;
        // Example: a 1280x720 preview with activity 0 gives 720x1280, and with activity 90 gives
        // 1280x720. A negative value such as -90 leaves a nonzero remainder and counts as
        // landscape.
        int outWidth = portrait ? Math.min(width, height) : Math.max(width, height);
        int outHeight = portrait ? Math.max(width, height) : Math.min(width, height);
        // Compares against the previous call only. Calling update twice with the same sizes clears
        // dirty on the second call.
        dirty = outWidth != outputSize.width || outHeight != outputSize.height;
        outputSize.set(outWidth, outHeight);
        if (validBounds.isEmpty()) {
            transform.set(0, 0, outWidth, outHeight);
        } else {
            // The bounds are copied as they are, without scaling to the output size. They must
            // already be in output pixels.
            transform.set(validBounds.left, validBounds.top, validBounds.right, validBounds.bottom);
        }
    }

    public int getOutputWidth() {
        return outputSize.width;
    }

    public int getOutputHeight() {
        return outputSize.height;
    }

    public Size2 getInputInfo() {
        return inputSize;
    }

    public Viewport getTransform() {
        return transform;
    }

    public RectF getRegion() {
        return validRect;
    }

    public boolean isDirty() {
        return dirty;
    }

    public float[] getNormals() {
        // The same shared identity array as GlConstants.IDENTITY_MATRIX, so writing into it
        // changes every user.
        return GlConstants.IDENTITY_MATRIX;
    }
}
