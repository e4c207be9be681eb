/*
 * Adds a blend reset to Viewport; the inherited region fields are left untouched.
 */
package com.seldaro.library.renderarch.arch;

import android.opengl.GLES20;

/**
 * The GL state a frame draw starts from: reset() turns blending off so a previous overlay draw
 * does not carry into the next plain one.
 */
public class DrawState extends Viewport {
    public void reset() {
        GLES20.glDisable(GLES20.GL_BLEND);
    }
}
