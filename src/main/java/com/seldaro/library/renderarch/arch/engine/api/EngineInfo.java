/*
 * Declares an engine's running and paused state and its tag.
 */
package com.seldaro.library.renderarch.arch.engine.api;

public interface EngineInfo {
    public boolean isRunning();
    public boolean isPaused();
    public String getTag();
}
