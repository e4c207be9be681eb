/*
 * Holds mutable per-preview state: a frame counter, camera id, region, rotation and texture id.
 */
package com.seldaro.library.renderarch.arch.input.camerainput;

import android.graphics.RectF;

public class PreviewParams {

    private int frameCount;

    private String cameraId;
    /**
     * setRegion copies the given rectangle's values into this instance, so later changes to the
     * caller's RectF do not affect it.
     */
    private final RectF region = new RectF();
    private int rotation;


    public int getFrameCount() {
        return frameCount;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setRegion(RectF region) {
        this.region.set(region);
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void incrementFrameCount() {
        // A plain int increment with no bound, so it wraps negative after Integer.MAX_VALUE.
        this.frameCount++;
    }

    public void setTextureId(int id) {
        this.textureId = id;
    }

    public int getTextureId() {
        return textureId;
    }

    /**
     * Starts at -1 until setTextureId is called.
     */
    private int textureId = -1;

    public String getCameraId() {
        return cameraId;
    }
}
