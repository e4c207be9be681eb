/*
 * Joins EngineInfo and EngineDispatcher and adds access to an engine's EGL core, listener
 * registration and release. Its default methods only forward to those calls, so an implementation
 * supplies the core methods alone. removeCallback is declared here and in EngineDispatcher with
 * one signature, so a single implementation serves both.
 */
package com.seldaro.library.renderarch.arch.engine.api;

import com.seldaro.library.renderarch.arch.engine.EngineListener;
import com.seldaro.library.renderarch.gles.EglCore;

public interface EngineControl extends EngineInfo, EngineDispatcher {
    EglCore getEglCore();
    EglCore getEglContext();
    void setCallback(EngineListener callback);

    void removeCallback(EngineListener callback);

    void release();
    String getName();

    // The render partners name the same engine calls by their own words.
    default String getState() { return getTag(); }
    default boolean isAvailable() { return isPaused(); }
    default boolean isPrepared() { return isRunning(); }
    default boolean isOnRenderThread() { return isReady(); }
    /**
     * post returns the result of post2, while postIdle discards it.
     */
    default boolean post(Runnable task) { return post2(task); }
    default void postUrgent(Runnable task) { runOnEngine(task); }
    default void postIdle(Runnable task) { post2(task); }
    default android.os.Handler getSharedContext() { return getHandler(); }
    default void makeDefaultCurrent() { release(); }
    default void addEngineListener(EngineListener listener) { setCallback(listener); }
    default void removeEngineListener(EngineListener listener) { removeCallback(listener); }
}
