/*
 * Base AiEngine whose hooks do nothing by default. onRegister copies the provider's primary and
 * secondary engines and the register thread into fields that subclasses read through getters.
 * checkEnable returns false, so an instance never asks the primary engine to run, and attach only
 * stores the graph.
 */
package com.seldaro.makeup.library.camerakit.aiengine;

import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.library.renderarch.arch.engine.EngineThread;
import com.seldaro.mtlab.MTAiInterface.MTAiEngineResult;
import com.seldaro.mtlab.MTAiInterface.MeituAiEngine;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineFrame;

public class DefaultAiEngine implements AiEngine {
    @Override
    public void attach(NodeGraph graph) {
        this.graph = graph;
    }

    public EngineThread getThread() {
        return thread;
    }

    public MeituAiEngine getEngine() {
        return engine;
    }

    @Override
    public void onRegister(AiEngineDetectProvider provider, EngineThread registerThread) {
        engine = provider.getEngine();
        // May be null when the provider found no engine that was detecting during onCreate.
        secondaryEngine = provider.getSecondaryEngine();
        thread = registerThread;
    }

    @Override
    public void onResult(MTAiEngineFrame frame, MTAiEngineResult result) {
    }

    @Override
    public boolean checkEnable(MTAiEngineFrame frame, MTAiEngineEnableOption option) {
        return false;
    }

    public NodeGraph getGraph() {
        return graph;
    }

    @Override
    public void release() {

    }

    public MeituAiEngine getSecondaryEngine() {
        return secondaryEngine;
    }

    private MeituAiEngine secondaryEngine;

    private EngineThread thread;

    private MeituAiEngine engine;

    private NodeGraph graph;
}
