package com.seldaro.makeup.library.arcorekit.renderer;

import com.seldaro.makeup.library.arcorekit.RenderLifecycle;
import com.seldaro.makeup.library.arcorekit.tracking.TrackResult;

/**
 * 渲染器，负责效果渲染
 */
public interface Renderer extends RenderLifecycle {

    /**
     * Sizes are in pixels; rotation is in degrees.
     */
    void setFrameSize(int width, int height, int rotationDegree);

    void setFaceInfo(TrackResult trackResult);

    void setPreviewSize(int size, int length, int rotationDegree);

    /**
     * Returns an int, which a caller may take as the output texture.
     */
    int drawFace(int texture, int frameWidth, int frameHeight, int scale, int rotationDegree, int mirror);

    boolean isFaceEnabled();

    /** The hair mask texture of the frame; a renderer that draws no hair effect leaves it. */
    default void setHairMaskTexture(int texture, int width, int height) {
    }

    /** The eraser mask texture of the frame; a renderer that erases nothing leaves it. */
    default void setEraserMaskTexture(int texture, int width, int height) {
    }
}
