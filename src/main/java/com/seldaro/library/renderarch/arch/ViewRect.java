/*
 * Plain mutable rectangle in pixels; apply passes it to glViewport, so it must run with a current
 * GL context.
 */
package com.seldaro.library.renderarch.arch;

import android.opengl.GLES20;

/**
 * The on-screen rectangle a frame is drawn into, in GL window coordinates (origin bottom left).
 */
public class ViewRect {
    public int x;
    public int y;
    public int width;
    public int height;

    public void apply() {
        GLES20.glViewport(x, y, width, height);
    }
}
