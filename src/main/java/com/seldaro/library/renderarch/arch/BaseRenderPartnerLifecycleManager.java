/*
 * Ties one camera input engine, one frame producer and one frame consumer to a render engine and
 * drives all three through prepare and stop together. prepare resumes detection on the producer,
 * then prepares the input, the producer and the consumer in that order. stop first tells phase
 * listeners in the effect group to stop. It then calls beginStop on the consumer, the producer and
 * the input before calling stop on each in the same order, so all three are flagged before any is
 * stopped. One analytics reporter can be handed to all three stages at once.
 */
package com.seldaro.library.renderarch.arch;

import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.library.camera.listener.PhaseListener;
import com.seldaro.library.camera.listener.base.CoreListener;
import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.renderarch.arch.analytics.AnalyticsReporter;
import com.seldaro.library.renderarch.arch.consumer.CameraConsumer;
import com.seldaro.library.renderarch.arch.consumer.FrameProcessor;
import com.seldaro.library.renderarch.arch.engine.RenderEngine;
import com.seldaro.library.renderarch.arch.imageproducer.CameraProducer;
import com.seldaro.library.renderarch.arch.input.CameraInputBase;
import com.seldaro.library.renderarch.arch.input.camerainput.CameraInput;

import java.util.ArrayList;

public abstract class BaseRenderPartnerLifecycleManager {
    public final CameraInputBase inputEngine;
    private NodeGraph effectGroup;
    public RenderEngine engine;
    public CameraInput cameraInput;
    private boolean stopping;
    public final CameraProducer programs;
    public final CameraConsumer renderTarget;
    /** Sensor orientation (degrees) of the open camera; 90 until one has opened. */
    protected int orientation = 90;

    public BaseRenderPartnerLifecycleManager(RenderEngine engine2, CameraInput cameraInput2, boolean supportVideo, CameraInputBase inputEngine2) {
        this.engine = engine2;
        this.cameraInput = cameraInput2;
        // The supportVideo argument is kept as the initial stopping flag, which isStopping returns
        // until setStopping changes it.
        this.stopping = supportVideo;
        this.inputEngine = inputEngine2;
        // The producer runs on the engine's render thread and gets that same flag, while the
        // consumer is built from the engine's control object, so both stages work against the
        // engine passed in here.
        this.programs = new CameraProducer(engine2.getRenderThread(), this.stopping, 2, 0);
        this.renderTarget = new CameraConsumer(engine2.getEngineControl());
    }

    public void prepare() {
        if (Logger2.isDebug()) {
            Logger2.debug("BaseRenderPartnerLifecycleManager", "[LifeCycle]--------------RenderPartner prepare star-----------------");
        }
        // Detection on the producer is resumed ahead of the three prepare calls, which then follow
        // the input, producer, consumer order.
        this.programs.resumeDetect();
        this.inputEngine.prepare();
        this.programs.prepare();
        this.renderTarget.prepare();
        if (Logger2.isDebug()) {
            Logger2.debug("BaseRenderPartnerLifecycleManager", "prepare end...");
        }
    }

    /**
     * Hands the same reporter instance to each of the three stages.
     */
    public void setListener(AnalyticsReporter listener) {
        this.inputEngine.setListener(listener);
        this.programs.setListener(listener);
        this.renderTarget.setListener(listener);
    }

    /**
     * Walks the effect group's nodes by index and calls onPhaseStop only on those that implement
     * PhaseListener; other node types are skipped.
     */
    private void stopEffects() {
        if (this.effectGroup != null) {
            ArrayList<CoreListener> effects = this.effectGroup.getCameraNodes();
            for (int i = 0; i < effects.size(); i++) {
                if (effects.get(i) instanceof PhaseListener) {
                    ((PhaseListener) effects.get(i)).onPhaseStop();
                }
            }
        }
    }

    public void setStopping(boolean stopping2) {
        this.stopping = stopping2;
    }

    public void stop() {
        if (Logger2.isDebug()) {
            Logger2.debug("BaseRenderPartnerLifecycleManager", "[LifeCycle]--------------RenderPartner stop star-----------------");
        }
        // PhaseListener nodes in the effect group are called with onPhaseStop here; nothing happens
        // when no group is set.
        stopEffects();
        // Every stage gets beginStop before any stage gets stop, starting with the consumer, so
        // the stage reading frames is flagged before the stages feeding it are halted.
        this.renderTarget.beginStop();
        this.programs.beginStop();
        this.inputEngine.beginStop();
        this.renderTarget.stop();
        this.programs.stop();
        this.inputEngine.stop();
    }

    public void setEffectGroup(NodeGraph effectGroup2) {
        this.effectGroup = effectGroup2;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean isStopping() {
        return this.stopping;
    }

    public CameraInputBase getInputEngine() {
        return this.inputEngine;
    }

    public CameraProducer getPrograms() {
        return this.programs;
    }

    public CameraConsumer getRenderTarget() {
        return this.renderTarget;
    }

    /**
     * Returns the consumer typed as FrameProcessor, so callers that only process frames see that
     * narrower type.
     */
    public FrameProcessor getRenderTargetProvider() {
        return this.renderTarget;
    }
}
