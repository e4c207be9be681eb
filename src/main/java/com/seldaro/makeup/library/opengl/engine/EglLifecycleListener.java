/*
 * Callbacks GlThreadEngine runs on its engine thread during start and release.
 */
package com.seldaro.makeup.library.opengl.engine;

import com.seldaro.makeup.library.opengl.egl.EglCore;

/**
 * egl生命周期监听器
 */
public interface EglLifecycleListener {
    void onEngineStarted();

    void onCoreChanged(EglCore eglCore);

    void onReleasing();
}
