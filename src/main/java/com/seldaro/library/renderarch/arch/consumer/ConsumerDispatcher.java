/*
 * Routes each rendered frame through a fixed two-stage chain and fans the output texture out to
 * registered receivers. renderTexture first runs an EffectStage, whose listener evaluates the
 * ready value nodes of the node graph when the frame carries byte data. It then runs an inner
 * dispatcher that feeds camera-node listeners, node processors, the state observers and the data
 * listeners in that order, but only for frames whose timestamp matches the stream id.
 * outputTexture applies the same stream-id check before handing the texture to each receiver.
 * Receiver adds and removes are applied on the render thread when a post is accepted, and
 * onEnginePrepareAfter and onEngineStopBefore set up and tear down receivers and the shared effect
 * state.
 */
package com.seldaro.library.renderarch.arch.consumer;

import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.library.camera.nodes.NodeProcessor;
import com.seldaro.library.camera.nodes.ValueNode;
import com.seldaro.library.camera.listener.FrameDataListener;
import com.seldaro.library.camera.listener.base.CoreListener;
import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.camera.util.MethodTimer;
import com.seldaro.library.camera.util.TraceUtils;
import com.seldaro.library.renderarch.util.Clock;
import com.seldaro.library.renderarch.arch.FrameResult;
import com.seldaro.library.renderarch.arch.RenderPartner;
import com.seldaro.library.renderarch.arch.RenderTexturePrograms;
import com.seldaro.library.renderarch.arch.effect.stage.EffectStage;
import com.seldaro.library.renderarch.arch.data.TimeController;
import com.seldaro.library.renderarch.arch.data.frame.FrameState;
import com.seldaro.library.renderarch.arch.data.frame.PreviewState;
import com.seldaro.library.renderarch.arch.data.frame.RenderKey;
import com.seldaro.library.renderarch.arch.engine.api.EngineControl;
import com.seldaro.library.renderarch.arch.stage.DetectorStage;
import com.seldaro.library.renderarch.arch.analytics.Analytics;
import com.seldaro.library.renderarch.arch.imageproducer.DetectionRunner;
import com.seldaro.library.renderarch.gles.EglCore;
import com.seldaro.library.renderarch.gles.resource.Fbo;
import com.seldaro.library.renderarch.gles.resource.pool.FboPool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

public class ConsumerDispatcher implements TextureOutput, FrameRenderer {

    /**
     * Monitor held by addOutputReceiver, both engine lifecycle callbacks and the fallback path of
     * removeOutputReceiver; outputTexture and the render-thread handlers read the receiver list
     * without it.
     */
    private final Object lock = new Object();

    /**
     * Volatile because setEglListener may run on any thread while the render thread reads it; when
     * false, handleAdd and handleRemove only change the list and skip setup or reset.
     */
    private volatile boolean hasEglListener;

    /**
     * Set whenever the receiver set changes; outputTexture clears it while visiting the first
     * receiver of a frame, forcing the readiness check for that receiver.
     */
    private boolean outputDirty = true;
    /**
     * Counts receivers that were both ready and optional when counted; above 1, outputTexture runs
     * the readiness check for every receiver on every frame.
     */
    private int glReceiverCount;

    /**
     * Starts at -1 and checkStreamId accepts only positive values, so every frame is dropped until
     * setStreamId is called with a number above zero.
     */
    private int streamId = -1;

    private final EngineControl renderContext;
    private final List<DetectorStage> outputReceivers = new ArrayList<>();
    private final List<FrameRenderer> stages;
    private final List<DataListener> dataListeners = new ArrayList<>();
    private StateObservers stateObservers = new StateObservers();
    /**
     * Created by prepareEffects and nulled by releaseEffects; between those calls,
     * onDispatchTexture refills this one instance for every frame.
     */
    private PreviewState effectFrameData;

    private NodeGraph graph;

    /**
     * Second and last stage in stages, run after the EffectStage for the same frame.
     */
    private FrameRenderer textureDispatcher = new FrameRenderer() {
        @Override
        public void renderTexture(FrameState frameState, FboPool scaleFboPool) {
            // A mismatched timestamp skips the whole stage, so no camera node, processor, observer
            // or data listener sees that frame.
            if (!checkStreamId(frameState.timestamp)) {
                Logger2.debug("ConsumerDispatcher", "outputTexture stream data is invalid stream");
                return;
            }
            if (Logger2.isEnabled()) {
                Logger2.debug("ConsumerDispatcher","drawTexture start");
            }
            // Order matters: camera nodes get the frame data, then enabled processors get
            // detection values with context, then observers may swap the texture, then processors
            // get raw values, and data listeners see the final result last.
            onDispatchTexture(frameState);
            if (Logger2.isEnabled()) {
                Logger2.debug("ConsumerDispatcher","drawTexture onDispatchDetectedData");
            }
            onDispatchDetectedData(frameState);
            if (Logger2.isEnabled()) {
                Logger2.debug("ConsumerDispatcher","drawTexture rendererExecute");
            }
            rendererExecute(frameState, scaleFboPool);
            onSendEffectData(frameState);
            // Each data listener receives the frame result, which may be null, along with the
            // frame's released flag.
            int dataListenersSize = dataListeners.size();
            for (int i = 0; i < dataListenersSize; i++) {
                dataListeners.get(i).onDataReady(frameState.result, frameState.released);
            }
            if (Logger2.isEnabled()) {
                Logger2.debug("ConsumerDispatcher","drawTexture complete");
            }
        }

        // A second pass over all processors that passes each its value through onInput; unlike
        // onDispatchDetectedData it ignores isEnabled, and it skips processors only when the frame
        // is released.
        private void onSendEffectData(FrameState frameState) {
            FrameResult result = frameState.result;
            if (result != null && result.extras != null && graph != null) {
                // The cast assumes extras is a DetectionRunner.Extras; any other type throws
                // ClassCastException here.
                DetectionRunner.Extras extras = (DetectionRunner.Extras) result.extras;
                ArrayList<NodeProcessor> pipeProcessors = graph.getProcessors();
                int size = pipeProcessors.size();
                for (int i = 0; i < size; i++) {
                    NodeProcessor processor = pipeProcessors.get(i);
                    Object value = extras.values.get(pipeProcessors.get(i).getDescription());
                    if (!frameState.released) {
                        processor.onInput(value);
                    }
                }
            }
        }

        private void onDispatchTexture(FrameState frameState) {
            if (graph != null) {
                // A graph with no effect data means the engine is not between onEnginePrepareAfter
                // and onEngineStopBefore, so the camera callbacks are skipped.
                if (effectFrameData == null) {
                    if (Logger2.isEnabled()) {
                        Logger2.error("ConsumerDispatcher", "onDispatchTexture mEffectFrameData is null.");
                    }
                    return;
                }
                // valid takes the frame's released flag, and the remaining fields are refreshed
                // from the current frame before every camera node is called.
                effectFrameData.valid = frameState.released;
                effectFrameData.rotation = frameState.rotation;
                effectFrameData.orientation = frameState.orientation;
                effectFrameData.flags.copyFrom(frameState.flags);
                effectFrameData.byteInfo.copyFrom(frameState.byteInfo);
                effectFrameData.bufferInfo.copyFrom(frameState.bufferInfo);

                // One timer span wraps all the camera-node callbacks for this frame.
                frameState.timer.startProcess("render_texture_callback");
                ArrayList<CoreListener> pipeCamera =  graph.getCameraNodes();
                for (int i = 0; i < pipeCamera.size(); i++) {
                    // Only camera nodes that implement the camera listener DataListener are
                    // called, not this class's own DataListener type.
                    if (pipeCamera.get(i) instanceof com.seldaro.library.camera.listener.DataListener) {
                        long time = 0;
                        if (MethodTimer.isEnabled()) {
                            time = System.currentTimeMillis();
                        }
                        ((com.seldaro.library.camera.listener.DataListener) (pipeCamera.get(i))).onDataReady(effectFrameData);
                        if (MethodTimer.isEnabled()) {
                            MethodTimer.logMethodTime(pipeCamera.get(i), "onTextureCallback", time);
                        }
                    }
                }
                frameState.timer.endProcess("render_texture_callback");
            }
        }

        private void rendererExecute(FrameState frameState, FboPool scaleFboPool) {
            // Whatever Fbo the state observers return replaces frameState.texture, so
            // onSendEffectData, the data listeners and any later consumer see the new texture.
            Fbo texture = frameState.texture;
            frameState.texture = stateObservers.obtainTexture(frameState, texture, scaleFboPool);
        }

        // Sends each enabled processor the value keyed by its description together with the whole
        // frame state, timing each send under a per-tag name when TimeController is enabled.
        private void onDispatchDetectedData(FrameState frameState) {
            FrameResult result = frameState.result;
            if (result == null) {
                return;
            }
            DetectionRunner.Extras extras = (DetectionRunner.Extras) result.extras;
            if (extras == null || graph == null) {
                return;
            }

            ArrayList<NodeProcessor> pipeProcessors = graph.getProcessors();
            int size = pipeProcessors.size();
            for (int i = 0; i < size; i++) {
                NodeProcessor processor = pipeProcessors.get(i);
                if (processor.isEnabled()) {
                    Object value = extras.values.get(pipeProcessors.get(i).getDescription());
                    long time = 0;
                    if (MethodTimer.isEnabled()) {
                        time = System.currentTimeMillis();
                    }
                    if (TimeController.enabled) {
                        frameState.timer.startProcess(TimeController.getSendName(processor.getTag()));
                    }
                    processor.onInputWithContext(value, frameState);
                    if (TimeController.enabled) {
                        frameState.timer.endProcess(TimeController.getSendName(processor.getTag()));
                    }
                    if (MethodTimer.isEnabled()) {
                        MethodTimer.logMethodTime(pipeProcessors.get(i), "send", time);
                    }
                }
            }
        }
    };

    public ConsumerDispatcher(EngineControl renderContext) {
        // The stages are built before renderContext is assigned; createStages does not read
        // renderContext.
        this.stages = createStages();
        this.renderContext = renderContext;
    }

    /**
     * Last callback of the texture dispatcher per frame; valid receives frameState.released, not a
     * separate validity check.
     */
    public interface DataListener extends RenderPartner.RenderPartnerListener {

        void onDataReady(FrameResult result, boolean valid);
    }

    /**
     * Runs from the EffectStage listener: each value node that reports ready is evaluated in graph
     * order, wrapped in a trace section and, when the frame has a timer, a span named by the
     * node's tag.
     */
    private void processTextures(FrameState frameState) {
        if (graph != null) {
            ArrayList<ValueNode> valueNodes = graph.getValueNodes();
            int size = valueNodes.size();
            for (int i = 0; i < size; i++) {
                ValueNode node = valueNodes.get(i);
                if (node.isReady()) {
                    String tag = node.getTag();
                    TraceUtils.beginSection(tag);
                    TimeController timer = frameState.timer;
                    if (timer != null) {
                        timer.startProcess(tag);
                    }

                    long time = 0;
                    if (MethodTimer.isEnabled()) {
                        time = System.currentTimeMillis();
                    }
                    // 处理输出
                    node.evaluate(frameState);
                    if (MethodTimer.isEnabled()) {
                        MethodTimer.logMethodTime(valueNodes.get(i), "processTexture", time);
                    }
                    if (timer != null) {
                        timer.endProcess(tag);
                    }
                    TraceUtils.endSection();
                }
            }
        }
    }

    /**
     * The int field is compared against a long timestamp: with streamId 5, only timestamp 5
     * passes, and with 0 or -1 nothing passes.
     */
    private boolean checkStreamId(long streamId) {
        return this.streamId > 0 && streamId == this.streamId;
    }

    /**
     * Runs on the render thread; it unlists the receiver, marks output dirty and, only while the
     * engine is running, resets the receiver's GL state and releases the render context once the
     * list is empty.
     */
    private void handleRemoveOutputReceiver(DetectorStage outputReceiver) {
        Logger2.debug("ConsumerDispatcher", "handleRemoveOutputReceiver");
        boolean remove = outputReceivers.remove(outputReceiver);
        if (!remove) {
            Logger2.debug("ConsumerDispatcher", "handleRemoveOutputReceiver failed, it is not exist!");
            return;
        }
        // The decrement uses the receiver's readiness at removal time, which can differ from when
        // it was counted.
        if (outputReceiver.isReady() && outputReceiver.isOptional()) {
            glReceiverCount--;
        }
        outputDirty = true;

        // 不在这些状态需要操作具体gl资源
        if (!renderContext.isRunning()) {
            if (Logger2.isEnabled()) {
                Logger2.debug("ConsumerDispatcher", "the curr state is " + renderContext.getTag() + ",it isn't required to release the output gl resource");
            }
            return;
        }
        // Without an EGL listener, the receiver is unlisted but keeps whatever GL state it set up.
        if (hasEglListener) {
            outputReceiver.reset();
        } else {
            if (Logger2.isEnabled()) {
                Logger2.warn("ConsumerDispatcher", "remove a receiver success,but eglEngineListener is not exists,do not notify outputReceiver to release gl resource");
            }
        }

        // The render context is released whenever the last receiver goes, even when the reset
        // above was skipped.
        if (outputReceivers.size() == 0) {
            renderContext.release();
        }
    }

    /**
     * Rejects duplicates by contains; the receiver is listed before the running check, so one
     * added while the engine is stopped is set up later by onEnginePrepareAfter.
     */
    private void handleAddOutputReceiver(DetectorStage outputReceiver) {
        if (Logger2.isEnabled()) {
            Logger2.debug("ConsumerDispatcher", "handleAddOutputReceiver:" + outputReceiver);
        }
        if (outputReceivers.contains(outputReceiver)) {
            Logger2.debug("ConsumerDispatcher", "handleAddOutputReceiver failed, it was added!");
            return;
        }
        outputDirty = true;
        outputReceivers.add(outputReceiver);
        // 不在这些状态需要操作具体gl资源
        if (!renderContext.isRunning()) {
            if (Logger2.isEnabled()) {
                Logger2.debug("ConsumerDispatcher", "the curr state is " + renderContext.getTag() + ",it isn't required to release the output gl resource");
            }
            return;
        }
        if (!hasEglListener) {
            if (Logger2.isEnabled()) {
                Logger2.warn("ConsumerDispatcher", "add a receiver success,but eglEngineListener is not exists,do not notify outputReceiver to prepare gl resource");
            }
            return;
        }
        // Counted before setup, so the count reflects the receiver's readiness before setup runs.
        if (outputReceiver.isReady() && outputReceiver.isOptional()) {
            glReceiverCount++;
        }
        // Receivers are set up with the EglCore when one exists and otherwise with the raw EGL
        // context.
        outputReceiver.setup(renderContext.getEglCore() == null ? renderContext.getEglContext() : renderContext.getEglCore());
    }

    /**
     * Gives each engine start a fresh PreviewState and calls onLegacyStart on every camera node
     * that implements the camera DataListener.
     */
    private void prepareEffects() {
        effectFrameData = new PreviewState();
        NodeGraph pipeline = graph;
        if (pipeline != null) {
            ArrayList<CoreListener> pipeCamera =  pipeline.getCameraNodes();
            for (int i = 0; i < pipeCamera.size(); i++) {
                if (pipeCamera.get(i) instanceof com.seldaro.library.camera.listener.DataListener) {
                    ((com.seldaro.library.camera.listener.DataListener) (pipeCamera.get(i))).onLegacyStart();
                }
            }
        }
    }

    /**
     * Clears the effect data first so onDispatchTexture returns early, then calls onLegacyStop on
     * the same set of camera nodes.
     */
    private void releaseEffects() {
        effectFrameData = null;
        NodeGraph pipeline = graph;
        if (pipeline != null) {
            ArrayList<CoreListener> pipeCamera =  pipeline.getCameraNodes();
            for (int i = 0; i < pipeCamera.size(); i++) {
                if (pipeCamera.get(i) instanceof com.seldaro.library.camera.listener.DataListener) {
                    ((com.seldaro.library.camera.listener.DataListener) (pipeCamera.get(i))).onLegacyStop();
                }
            }
        }
    }

    /**
     * Builds the two stages in their fixed order: the EffectStage, then textureDispatcher.
     */
    private List<FrameRenderer> createStages() {
        List<FrameRenderer> stages = new ArrayList<>();

        EffectStage effectStage = new EffectStage();
        stages.add(effectStage);

        effectStage.setListener(new EffectStage.Listener() {
            @Override
            public void onFrame(FrameState frameState) {
                if (frameState != null) {
                    // Frames without byte data skip value-node evaluation entirely, while the
                    // later stage still runs.
                    if (frameState.byteInfo.data != null) {
                        processTextures(frameState);
                    }
                }
            }
        });

        stages.add(textureDispatcher);

        return stages;
    }

    /**
     * Makes the next outputTexture call run the readiness check on its first receiver.
     */
    public void markDirty() {
        this.outputDirty = true;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    /**
     * A null graph turns off all graph-driven work: value nodes, camera callbacks and processor
     * sends.
     */
    public void setPipeline(NodeGraph pipeline) {
        this.graph = pipeline;
    }

    public void addStateListener(final StateObservers.Listener listener) {
        stateObservers.addListener(listener);
    }

    public void addDataListener(DataListener dataListener) {
        dataListeners.add(dataListener);
    }

    /**
     * Runs on the caller's thread and passes the key to every camera node implementing
     * FrameDataListener.
     */
    public void notifySceneChanged(RenderKey key) {
        if (graph != null) {
            ArrayList<CoreListener> pipeCamera =  graph.getCameraNodes();
            for (int i = 0; i < pipeCamera.size(); i++) {
                if (pipeCamera.get(i) instanceof FrameDataListener) {
                    long time = 0;
                    if (MethodTimer.isEnabled()) {
                        time = System.currentTimeMillis();
                    }
                    ((FrameDataListener) (pipeCamera.get(i))).onFrameData(key);
                    if (MethodTimer.isEnabled()) {
                        MethodTimer.logMethodTime(pipeCamera.get(i), "renderProcessSceneChanged", time);
                    }
                }
            }
        }
    }

    @Override
    public void renderTexture(FrameState frameState, FboPool scaleFboPool) {
        int stagesSize = stages.size();
        for (int i = 0; i < stagesSize; i++) {
            stages.get(i).renderTexture(frameState, scaleFboPool);
        }
    }

    /**
     * On the render thread the add is applied at once; otherwise it is posted and this call
     * returns without waiting, unlike removeOutputReceiver.
     */
    public void addOutputReceiver(final DetectorStage outputReceiver) {
        if (Logger2.isEnabled()) {
            Logger2.debug("ConsumerDispatcher", "begin addOutputReceiver");
        }
        long startTime = System.currentTimeMillis();
        synchronized (lock) {
            if (renderContext.isOnRenderThread()) {
                handleAddOutputReceiver(outputReceiver);
                if (Logger2.isEnabled()) {
                    Logger2.debug("ConsumerDispatcher", "added in this render thread");
                }
            } else {
                boolean showCreated = postToRenderThread(new Runnable() {
                    @Override
                    public void run() {
                        ConsumerDispatcher.this.handleAddOutputReceiver(outputReceiver);
                        if (Logger2.isEnabled()) {
                            Logger2.debug("ConsumerDispatcher", "added in render thread");
                        }
                    }
                });
                // A refused post means the render context is not available; the receiver is only
                // listed and marked dirty, with no GL setup until onEnginePrepareAfter.
                if (!showCreated) {
                    boolean contains = outputReceivers.contains(outputReceiver);
                    if (contains) {
                        Logger2.debug("ConsumerDispatcher", "handleAddOutputReceiver failed, it was added!");
                        return;
                    }
                    outputDirty = true;
                    outputReceivers.add(outputReceiver);
                }
            }
        }
        if (Logger2.isEnabled()) {
            Logger2.debug("ConsumerDispatcher", "addOutputReceiver cost time:" + (System.currentTimeMillis() - startTime));
        }
    }


    public void addFrameObserver(RenderTexturePrograms observer) {
        stateObservers.addObserver(observer);
    }

    @Override
    public void outputTexture(RenderTexturePrograms program, FrameState frameState, int texture) {
        // Frames from another stream reach no receiver.
        if (!checkStreamId(frameState.timestamp)) {
            Logger2.debug("ConsumerDispatcher", "outputTexture stream data is invalid stream");
            return;
        }
        int size = outputReceivers.size();
        for (int i = 0; i < size; i++) {
            DetectorStage outputReceiver = outputReceivers.get(i);
            TimeController timer = frameState.timer;
            if (timer != null) {
                timer.startProcess(outputReceiver.getName());
            }

            // outputDirty is cleared on the first receiver, so later receivers in the same frame
            // are checked only when glReceiverCount is above 1; with a count of 1 and no pending
            // change, every receiver processes without the check.
            if (outputDirty || glReceiverCount > 1) {
                if (outputDirty) {
                    outputDirty = false;
                }

                // A receiver that is ready and optional but not finished is skipped for this frame
                // instead of processing the texture.
                if (outputReceiver.isReady() && outputReceiver.isOptional() && !outputReceiver.isFinished()) {
                    Logger2.error("ConsumerDispatcher", "onOutPutTexture makeCurrent failed!" + outputReceiver);
                    continue;
                }
            }

            outputReceiver.process(program, frameState, texture);
            TimeController endTimer = frameState.timer;
            if (endTimer != null) {
                endTimer.endProcess(outputReceiver.getName());
            }
        }
    }

    /**
     * Sets up every listed receiver with the new context and recounts ready optional receivers
     * from scratch, then prepares effect state outside the lock.
     */
    public void onEnginePrepareAfter(EglCore context) {
        synchronized (lock) {
            if (Logger2.isEnabled()) {
                Logger2.debug("ConsumerDispatcher", "[LifeCycle]start onEnginePrepareAfter");
            }

            int size = outputReceivers.size();
            // Reset before the recount so counts from an earlier engine run do not carry over.
            glReceiverCount = 0;
            // 支持，初始化 OutputReceiver
            Analytics.getInstance().getTimeController().startProcess("internal_init");
            for (int i = 0; i < size; i++) {
                DetectorStage outputReceiver = outputReceivers.get(i);
                outputReceiver.setup(context);
                if (outputReceiver.isReady() && outputReceiver.isOptional()) {
                    glReceiverCount++;
                }
            }
            Analytics.getInstance().getTimeController().endProcess("internal_init");
        }
        prepareEffects();
        if (Logger2.isEnabled()) {
            Logger2.debug("ConsumerDispatcher", "[LifeCycle]end onEnginePrepareAfter");
        }
    }

    public void setEglListener(boolean show) {
        this.hasEglListener = show;
    }

    public void addObservers(FrameRenderer... observers) {
        stateObservers.addObservers(observers);
    }

    public void removeObserver(FrameRenderer observer) {
        stateObservers.removeObserver(observer);
    }

    /**
     * Returns false without posting when the render context is not available, letting callers fall
     * back to a direct list change.
     */
    public boolean postToRenderThread(Runnable runnable) {
        if (renderContext.isAvailable()) {
            renderContext.post(runnable);
            return true;
        }
        return false;
    }

    /**
     * Releases effect state before resetting receivers, so the dispatcher stops feeding camera
     * nodes; the receivers stay listed and are set up again on the next prepare.
     */
    public void onEngineStopBefore() {
        synchronized (lock) {
            if (Logger2.isEnabled()) {
                Logger2.debug("ConsumerDispatcher", "[LifeCycle]start onEngineStopBefore");
            }

            // 回调到外层
            releaseEffects();

            Analytics.getInstance().getDefaultTimeController().startProcess("internal_release");
            for (DetectorStage outputReceiver : outputReceivers) {
                outputReceiver.reset();
            }
            Analytics.getInstance().getDefaultTimeController().endProcess("internal_release");
        }
    }

    public void removeStateListener(final StateObservers.Listener listener) {
        stateObservers.removeListener(listener);
    }

    /**
     * Unlike add, this blocks the caller until the render thread has run the removal. The barrier
     * await sits in finally, so the caller is released even if the removal throws. If the post is
     * refused, the receiver is only unlisted under lock, with no GL reset.
     */
    public void removeOutputReceiver(final DetectorStage outputReceiver) {
        long nanos = Clock.nowNanos();
        if (Logger2.isEnabled()) {
            Logger2.debug("ConsumerDispatcher", "[MainLock]removeOutputReceiver begin :" + Thread.currentThread().getName() + " obj:" + outputReceiver);
        }
        // Assigned only on the off-thread path.
        boolean showCreated;
        if (renderContext.isOnRenderThread()) {
            // On the render thread the removal runs directly, without taking the lock.
            handleRemoveOutputReceiver(outputReceiver);
            if (Logger2.isEnabled()) {
                Logger2.debug("ConsumerDispatcher", "removed in this render thread");
            }
        } else {
            // 等待render线程完成移除
            final CyclicBarrier barrier = new CyclicBarrier(2);
            // Two parties, the posted runnable and this caller, so each waits at the barrier until
            // the other arrives.
            showCreated = postToRenderThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (Logger2.isEnabled()) {
                            Logger2.debug("ConsumerDispatcher", "removeOutputReceiver post run:" + outputReceiver);
                        }
                        ConsumerDispatcher.this.handleRemoveOutputReceiver(outputReceiver);
                        if (Logger2.isEnabled()) {
                            Logger2.debug("ConsumerDispatcher", "removed in render thread");
                        }
                    } finally {
                        try {
                            barrier.await();
                        } catch (InterruptedException e) {
                            Logger2.warn("ConsumerDispatcher", e);
                            e.printStackTrace();
                        } catch (BrokenBarrierException e) {
                            Logger2.warn("ConsumerDispatcher", e);
                            e.printStackTrace();
                        }
                    }
                }
            });

            // If this thread is interrupted while waiting, the barrier breaks and the render
            // thread's await ends with BrokenBarrierException instead of hanging.
            if (showCreated) {
                try {
                    if (Logger2.isEnabled()) {
                        Logger2.debug("ConsumerDispatcher", "[MainLock]removeOutputReceiver wait");
                    }
                    barrier.await();
                } catch (InterruptedException e) {
                    Logger2.warn("ConsumerDispatcher", e);
                    e.printStackTrace();
                } catch (BrokenBarrierException e) {
                    Logger2.warn("ConsumerDispatcher", e);
                    e.printStackTrace();
                }
            } else {
                if (Logger2.isEnabled()) {
                    Logger2.error("ConsumerDispatcher", "remove outputReceiver but gl thread not create, removed in this thread");
                }
                // Mirrors handleRemove's count and dirty-flag updates but neither resets the
                // receiver nor releases the render context.
                synchronized (lock) {
                    if (outputReceivers.remove(outputReceiver)) {
                        if (outputReceiver.isReady() && outputReceiver.isOptional()) {
                            glReceiverCount--;
                        }
                        outputDirty = true;
                    }
                }
            }
        }

        if (Logger2.isEnabled()) {
            Logger2.debug("ConsumerDispatcher", "[MainLock]removeOutputReceiver cost time:" + Clock.nanosToMillis(Clock.nowNanos() - nanos));
        }
    }

    public void resume() {
        // Pausing and resuming only affect the state observers, not receivers or graph callbacks.
        stateObservers.resume();
    }

    public void pause() {
        stateObservers.pause();
    }



}
