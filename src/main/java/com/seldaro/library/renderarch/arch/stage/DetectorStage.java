/*
 * Abstract stage set up with an EglCore. process takes shader programs, a FrameState and an int
 * and returns a boolean. Subclasses also report name, optional, ready and finished status and
 * provide reset.
 */
package com.seldaro.library.renderarch.arch.stage;

import com.seldaro.library.renderarch.arch.RenderTexturePrograms;
import com.seldaro.library.renderarch.arch.data.frame.FrameState;
import com.seldaro.library.renderarch.gles.EglCore;

public abstract class DetectorStage {
    public abstract void setup(EglCore eglCore);

    public abstract boolean process(RenderTexturePrograms programs, FrameState frameState, int i);

    public abstract String getName();

    public abstract boolean isOptional();

    public abstract boolean isReady();

    public abstract boolean isFinished();

    public abstract void reset();
}
