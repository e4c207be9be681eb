/*
 * Exposes availability plus the active, primary and secondary EngineControl instances an engine
 * coordinates.
 */
package com.seldaro.library.renderarch.arch.engine;

import com.seldaro.library.renderarch.arch.engine.api.EngineControl;

public interface RenderHost {
    boolean isAvailable();

    EngineControl getActiveEngine();

    EngineControl getPrimaryEngine();

    EngineControl getSecondaryEngine();
}
