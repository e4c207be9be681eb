/*
 * Receives EGL lifecycle callbacks from RenderThread: new core, before-build and before-release
 * signals.
 */
package com.seldaro.library.renderarch.arch.engine;

import com.seldaro.library.renderarch.gles.EglCore;

public interface EngineListener {
    void onEglCoreChanged(EglCore eglCore);

    void completeStop();

    void notifyPrepareFinish();
}
