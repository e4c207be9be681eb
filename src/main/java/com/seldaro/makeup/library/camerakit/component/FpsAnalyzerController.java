/*
 * Holds one FpsManager, built once with logging, verbosity and an output callback. updateEntities
 * passes a map of named sampler entries straight to its dispatchOutputFps.
 */
package com.seldaro.makeup.library.camerakit.component;

import com.seldaro.library.renderarch.arch.input.camerainput.FpsSampler;
import com.seldaro.library.renderarch.arch.input.camerainput.FpsManager;

import java.util.Map;

public class FpsAnalyzerController {
    private final FpsManager analyzer;

    public FpsAnalyzerController(boolean isLogEnabled, boolean isVerbose, FpsManager.FpsCallback fpsCallback) {
        this.analyzer = new FpsManager.FpsManagerBuilder().setLogEnabled(isLogEnabled).setVerbose(isVerbose).setOutputListener(fpsCallback).build();
    }

    public FpsManager getAnalyzer() {
        return this.analyzer;
    }

    public void updateEntities(Map<String, FpsSampler.AnalysisEntity> map) {
        this.analyzer.dispatchOutputFps(map);
    }
}
