/*
 * A FrameRenderer that never changes the texture. It forwards the frame to its listener and
 * ignores scaleFboPool, so the next stage sees the same texture.
 */
package com.seldaro.library.renderarch.arch.effect.stage;

import com.seldaro.library.renderarch.arch.consumer.FrameRenderer;
import com.seldaro.library.renderarch.arch.data.frame.FrameState;
import com.seldaro.library.renderarch.gles.resource.pool.FboPool;

/**
 * The first stage of the consumer's chain: hands each frame to its listener (the value nodes of
 * the graph) before the texture dispatch runs.
 */
public class EffectStage implements FrameRenderer {

    public interface Listener {
        void onFrame(FrameState frameState);
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void renderTexture(FrameState frameState, FboPool scaleFboPool) {
        // Reads the field once, so a setListener(null) between the check and the call cannot make
        // the call run on null.
        Listener l = listener;
        if (l != null) {
            l.onFrame(frameState);
        }
    }
}
