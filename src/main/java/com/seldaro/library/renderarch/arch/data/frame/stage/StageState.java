/*
 * Bundles one stage's ProcessState, FrameRecord, TimeController, RenderKey and Fbo texture so they
 * can be reset together.
 */
package com.seldaro.library.renderarch.arch.data.frame.stage;

import com.seldaro.library.renderarch.arch.data.TimeController;
import com.seldaro.library.renderarch.arch.data.frame.RenderKey;
import com.seldaro.library.renderarch.gles.resource.Fbo;

public class StageState {
    public final ProcessState process = new ProcessState();
    public final FrameRecord frameRecord = new FrameRecord();
    public final TimeController timer = new TimeController();
    public RenderKey key = new RenderKey();
    public Fbo texture;

    /**
     * timer.clear does nothing while TimeController.enabled is false. key and texture are never
     * reset here.
     */
    public void reset() {
        timer.clear();
        process.reset();
        frameRecord.reset();

    }
}
