/*
 * Keeps a detector's engine context, engine thread and node graph, and maps the provider's
 * callbacks onto two hooks: checkEnable goes to prepare and onDetected goes to process, so a
 * subclass overrides only those two. getAiEngine returns null until onRegister has attached a
 * context. The enabled and started flags are volatile, so a write on one thread is seen by the
 * next read on another.
 */
package com.seldaro.makeup.library.camerakit.aiengine;

import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.library.renderarch.arch.engine.EngineThread;
import com.seldaro.mtlab.MTAiInterface.MTAiEngineResult;
import com.seldaro.mtlab.MTAiInterface.MeituAiEngine;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineFrame;

/**
 * Base of the detectors run by AiEngineDetectProvider in its second pass: each frame it asks
 * prepare() for the detector's options, runs the engine once for all detectors and hands the
 * result to process(). A detector registers its module on the provider's second engine, on the
 * provider's register thread.
 */
public abstract class AiDetector implements AiEngineDetector {
    private EngineContext context;
    private EngineThread engineThread;
    private NodeGraph graph;
    /**
     * Starts true, so a new detector reports isDetecting until setDetecting(false) is called.
     */
    private volatile boolean enabled = true;
    private volatile boolean started;

    public void attach(EngineContext context, EngineThread engineThread) {
        this.context = context;
        this.engineThread = engineThread;
    }

    @Override
    public void attach(NodeGraph graph) {
        this.graph = graph;
    }

    /** The camera's node graph, whose sources are the detector's listeners. */
    public NodeGraph getNode() {
        return graph;
    }

    public MeituAiEngine getAiEngine() {
        // Null before attach has given a context, that is, before onRegister has run.
        return context == null ? null : context.getEngine();
    }

    public MeituAiEngine getEngine() {
        return getAiEngine();
    }

    public EngineThread getEngineThread() {
        return engineThread;
    }

    public void setDetecting(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isStarted() {
        return started;
    }

    /** Adds this detector's options for the frame; true when it needs the engine run. */
    @Override
    public boolean prepare(MTAiEngineFrame frame, MTAiEngineEnableOption option) {
        return false;
    }

    /** Receives the engine result of the frame (null when no detector needed a run). */
    public void process(MTAiEngineFrame frame, MTAiEngineResult result) {
    }

    @Override
    public void release() {
    }

    @Override
    public void onRegister(AiEngineDetectProvider provider, EngineThread thread) {
        // Each call builds a new context, so a second registration replaces the engine the
        // detector used before.
        attach(new EngineContext(provider.getSecondaryEngine()), thread);
    }

    /** The primary run fills the frame's own result too (a captured frame carries its faces). */
    @Override
    public boolean checkEnable(MTAiEngineFrame frame, MTAiEngineEnableOption option) {
        return prepare(frame, option);
    }

    @Override
    public void onResult(MTAiEngineFrame frame, MTAiEngineResult result) {
    }

    @Override
    public boolean isDetecting() {
        return enabled;
    }

    @Override
    public void onDetected(MTAiEngineFrame frame, MTAiEngineResult result) {
        // onResult stays empty, so only results delivered through onDetected reach process.
        process(frame, result);
    }

    @Override
    public void startDetect() {
        // started only records startDetect and stopDetect for isStarted; nothing else in this
        // class reads it.
        started = true;
    }

    @Override
    public void stopDetect() {
        started = false;
    }
}
