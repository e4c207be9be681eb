package com.seldaro.makeup.library.camerakit.component;

import com.seldaro.library.renderarch.arch.input.camerainput.FpsSampler;
import com.seldaro.library.renderarch.arch.input.camerainput.f;

import java.util.Map;

public class FpsAnalyzerController {
    private final f analyzer;

    public FpsAnalyzerController(boolean isLogEnabled, boolean isVerbose, f.b fpsCallback) {
        // The analyzer is built once and is final; flags and callback cannot be changed later.
        this.analyzer = new f.a().b(isLogEnabled).a(isVerbose).a(fpsCallback).a();
    }

    public f getAnalyzer() {
        return this.analyzer;
    }

    public void updateEntities(Map<String, FpsSampler.AnalysisEntity> map) {
        // Replaces or merges samples in the analyzer; see its own contract.
        this.analyzer.a(map);
    }
}
