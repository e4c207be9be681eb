package com.seldaro.library.renderarch.arch.engine.api;

import com.seldaro.library.renderarch.arch.engine.EngineListener;
import com.seldaro.library.renderarch.gles.EglCore;

/**
 * Control surface for one engine: EGL access, listener registration and release, on top of state
 * and dispatch.
 */
public interface EngineControl extends EngineInfo, EngineDispatcher {
    EglCore getEglCore();
    EglCore getEglContext();
    /**
     * Listeners added here are removed through removeCallback with the same instance.
     */
    void setCallback(EngineListener callback);

    void removeCallback(EngineListener callback);

    void release();
    String getName();
}
