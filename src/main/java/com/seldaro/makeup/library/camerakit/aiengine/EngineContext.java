/*
 * Holds one engine reference, fixed at construction; getEngine returns it as given, null included.
 */
package com.seldaro.makeup.library.camerakit.aiengine;

import com.seldaro.mtlab.MTAiInterface.MeituAiEngine;

/** The AI engine a detector registers its module on and runs with. */
public class EngineContext {
    private final MeituAiEngine engine;

    public EngineContext(MeituAiEngine engine) {
        this.engine = engine;
    }

    public MeituAiEngine getEngine() {
        return engine;
    }
}
