/*
 * Names a RenderThread with a fixed tag and returns that same tag from getName.
 */
package com.seldaro.library.renderarch.arch.engine;

public class RenderEglEngine extends RenderThread {

    public RenderEglEngine() {
        super(TAG);
    }

    @Override
    public String getName() {
        return TAG;
    }

    private final static String TAG = "MTRenderEglEngine";
}
