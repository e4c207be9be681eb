/*
 * Declares how callers reach an engine's thread: its handler, task running and posting, listener
 * removal and a readiness check.
 */
package com.seldaro.library.renderarch.arch.engine.api;

import android.os.Handler;

public interface EngineDispatcher {
    Handler getHandler();
    void runOnEngine(Runnable task);
    boolean post2(Runnable task);
    void removeCallback(com.seldaro.library.renderarch.arch.engine.EngineListener listener);
    void runOrPost(Runnable task);
    boolean isReady();
}
