/*
 * Names a RenderThread with a fixed tag and returns that same tag from getName.
 */
package com.seldaro.library.renderarch.arch.engine;

public class ResourceEglEngine extends RenderThread {

    public ResourceEglEngine() {
        super(TAG);
    }

    @Override
    public String getName() {
        return TAG;
    }

    static final String TAG = "MTResourceEngine";
}
