/*
 * Builds and runs a chain of render threads that share one EGL context. setPaused fills the queue
 * with the primary and render engines plus, by flag, the record and resource engines, and ties an
 * EngineStep to each. setCallback then creates the primary engine's core, and its step prepares
 * the later engines from it and runs the callback once the last one reports. stop releases the
 * cores from the last engine back to the first and waits on a barrier, start tears the threads
 * down, and camera and preview readiness flags are cleared together once both are set.
 */
package com.seldaro.library.renderarch.arch.engine;

import android.os.Handler;

import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.library.camera.listener.PhaseListener;
import com.seldaro.library.camera.listener.base.CoreListener;
import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.renderarch.util.Clock;
import com.seldaro.library.renderarch.arch.engine.api.EngineControl;
import com.seldaro.library.renderarch.arch.analytics.AnalyticsReporter;
import com.seldaro.library.renderarch.gles.EglCore;
import com.seldaro.library.renderarch.gles.GlParams;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

public class EngineQueueImpl extends RenderEngine {
    /**
     * Engines in chain order, with index 0 holding the core the others share; each EngineStep gets
     * this same list instance, so clearing it here empties theirs too.
     */
    private final List<RenderThread> engines = new ArrayList<>();
    private final List<EngineStep> engineSteps = new ArrayList<>();
    private boolean shared = true;
    private boolean hasRecordEngine = true;
    private long startTime;
    /**
     * Engines still to report a prepared core; guarded by lock because each engine reports from
     * its own thread.
     */
    private int pendingCount = 0;

    private final Object lock = new Object();

    private final PrimaryEglEngine primaryEngine = new PrimaryEglEngine();
    private final RenderEglEngine renderEngine = new RenderEglEngine();
    private final RecordEglEngine recordEngine = new RecordEglEngine();
    private final ResourceEglEngine resourceEngine = new ResourceEglEngine();

    private NodeGraph currentCamera;
    private NodeGraph lastActiveCamera;

    private boolean cameraReady;
    private boolean previewReady;

    /**
     * Two parties: the thread calling stop and the primary engine's step once the release chain
     * reaches it.
     */
    private final CyclicBarrier barrier = new CyclicBarrier(2);
    /**
     * Volatile because it is set by the caller of setCallback but read and cleared on an engine
     * thread.
     */
    private volatile Callback callback;

    private RenderThread.ReadyCallback frameListener;
    private final List<RenderThread.ReadyCallback> listeners = new ArrayList<>();


    @Override
    public void stop() {
        resetEngine();

        if (Logger2.isEnabled()) {
            Logger2.debug("MTEngineQueueImpl", "[LifeCycle]releaseEglCore start");
        }
        // Reset first so that a barrier broken in an earlier round can be awaited again.
        barrier.reset();
        // the release walks back engine by engine; the first one trips the barrier
        engines.get(engines.size() - 1).releaseEglCore();
        try {
            // With four engines, releasing engine 3 makes its step release engine 2, then 1, then
            // 0; step 0 has no previous engine, awaits here and frees this wait, and either
            // exception is only printed.
            barrier.await();
            if (Logger2.isEnabled()) {
                Logger2.debug("MTEngineQueueImpl", "[LifeCycle]releaseEglCore end stop preview step(1/4)");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (BrokenBarrierException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the config as current and as last active only in normal mode; a null config marks the
     * camera side ready, which can complete readiness and trigger pause.
     */
    @Override
    public void attachCameraConfig(NodeGraph config) {
        this.currentCamera = config;
        if (config != null && config.isNormalMode()) {
            lastActiveCamera = config;
        }
        if (config == null) updateReadiness(true, false);

    }

    @Override
    public void addReadyCallback(RenderThread.ReadyCallback onReady) {
        synchronized (listeners) {
            if (!listeners.contains(onReady)) listeners.add(onReady);
        }
    }

    /**
     * Creates the primary core with no shared context, and its step prepares the rest; setPaused
     * must run first, since get(0) on an empty list throws.
     */
    @Override
    public void setCallback(final Callback c) {
        callback = c;
        if (Logger2.isEnabled()) {
            Logger2.debug("MTEngineQueueImpl", "[LifeCycle]prepareEglCore start");
        }
        engines.get(0).createEglCore((GlParams) null);
    }

    @Override
    public void setRenderStats(AnalyticsReporter statsAnalyzer) {
        renderEngine.setRenderStats(statsAnalyzer);
    }

    /**
     * Builds the queue only when it is empty, and a repeat call just warns. val is stored before
     * isRunning reads it, so true gives four engines (indices 0 to 3) and false gives three, with
     * the record engine included.
     */
    @Override
    public void setPaused(boolean val) {
        if (Logger2.isEnabled()) {
            Logger2.debug("MTEngineQueueImpl", "[LifeCycle]prepareEglThread start");
        }
        if (!engines.isEmpty()) {
            Logger2.warn("MTEngineQueueImpl", "eglEngineQueue is not empty!");
            return;
        }
        shared = val;
        engines.add(primaryEngine);
        engines.add(renderEngine);
        if (isAvailable()) engines.add(recordEngine);
        if (isRunning()) engines.add(resourceEngine);

        final int size = engines.size();
        // Steps are attached in this pass and threads started in the next, so each engine has its
        // step before any thread starts.
        for (int i = 0; i < size; i++) {
            EngineStep task = new EngineStep(engines, i);
            engineSteps.add(task);
            engines.get(i).addListener(task, true);
        }

        for (int i = 0; i < size; i++) {
            engines.get(i).startThread();
        }
        if (Logger2.isEnabled()) {
            Logger2.debug("MTEngineQueueImpl", "[LifeCycle]prepareEglThread end");
        }
    }

    /**
     * Flags are sticky: a call can only set them, and once both are set pause clears them along
     * with the cameras. For example, (true, false) and then (false, true) reaches both on the
     * second call and resets everything.
     */
    public void updateReadiness(boolean isCamera, boolean isPreviewReady) {
        synchronized (this) {
            cameraReady |= isCamera;
            previewReady |= isPreviewReady;
            if (cameraReady && previewReady) pause();
        }
    }

    /**
     * Steps are removed at the same index as their engines, then both lists are emptied so that
     * setPaused can build anew.
     */
    @Override
    public void start() {
        final int size = engines.size();
        // from the last engine back to the primary engine
        for (int i = size - 1; i >= 0; i--) {
            engines.get(i).releaseThread();
            engines.get(i).removeCallback(engineSteps.get(i));
        }
        engineSteps.clear();
        engines.clear();
    }

    @Override
    public void removeReadyCallback(RenderThread.ReadyCallback onReady) {
        synchronized (listeners) {
            listeners.remove(onReady);
        }
    }

    @Override
    public void setEnabled(boolean isReady) {
        cameraReady = isReady;
    }

    /**
     * The accessors map to fields rather than to queue slots: this one returns the resource
     * engine, getSecondaryEngine the render engine, getRenderThread the primary engine and
     * getActiveEngine the record engine, even when setPaused left an engine out.
     */
    @Override
    public EngineControl getPrimaryEngine() {
        return resourceEngine;
    }

    @Override
    public EngineControl getSecondaryEngine() {
        return renderEngine;
    }

    @Override
    public void resetEngine() {
        if (currentCamera != null) {
            ArrayList<CoreListener> cameraNodeList = currentCamera.getCameraNodes();
            for (int i = 0; i < cameraNodeList.size(); i++) {
                if (cameraNodeList.get(i) instanceof PhaseListener) {
                    ((PhaseListener) cameraNodeList.get(i)).onClose();
                }
            }
        }
    }


    @Override
    public EngineControl getRenderThread() {
        return primaryEngine;
    }

    @Override
    public boolean isReady() {
        return cameraReady;
    }

    @Override
    public void pause() {
        currentCamera = lastActiveCamera = null;
        cameraReady = previewReady = false;
    }

    @Override
    public boolean isRunning() {
        return shared;
    }

    @Override
    public EngineControl getActiveEngine() {
        return recordEngine;
    }

    @Override
    public boolean isAvailable() {
        return hasRecordEngine;
    }


    /**
     * Listener for one engine by its index: index 0 drives preparation of the others, index 1
     * sends ready notices, and each index hands release on to the one before it.
     */
    public class EngineStep implements GlListener {
        private int engineIndex;
        private List<RenderThread> engines;

        public EngineStep(List<RenderThread> engines, int index) {
            this.engineIndex = index;
            this.engines = engines;
        }

        @Override
        public void onThreadStarted(Handler handler) {
        }

        /**
         * Points this engine at the primary engine's handler and core, and at index 1 also
         * notifies the frame listener, if set, and the ready callbacks under the list's lock.
         */
        @Override
        public void onGlDestroyed() {
            currentEngine().shareThreadAndEglCore(firstEngine().getHandler(),
                    firstEngine().getEglCore());
            if (engineIndex == 1) {
                if (EngineQueueImpl.this.frameListener != null)
                    EngineQueueImpl.this.frameListener.onReady();

                synchronized (EngineQueueImpl.this.listeners) {
                    final int size = EngineQueueImpl.this.listeners.size();
                    for (int i = 0; i < size; i++) {
                        EngineQueueImpl.this.listeners.get(i).onReady();
                    }
                }
            }
        }

        @Override
        public void onDetach() {
        }

        @Override
        public void onGlReleased() {
            onEglStopped();
        }

        @Override
        public void completeStop() {
        }

        /**
         * A changed core and a skipped prepare both count as prepared; the skipped case uses the
         * core the engine already holds.
         */
        @Override
        public void onEglCoreChanged(EglCore currentCore) {
            onEglPrepared(currentCore);
        }

        @Override
        public void onPrepareSkipped() {
            onEglPrepared(currentEngine().getEglCore());
        }

        @Override
        public void notifyPrepareFinish() {
        }

        @Override
        public void onPauseFailed() {
            onEglStopped();
        }

        /**
         * Index 0 sets the count to the other engines and creates their cores from its context
         * holder; every other index counts down, and the report that brings the count to zero runs
         * the callback. With three engines the count starts at 2, so the second report fires it.
         */
        private void onEglPrepared(EglCore currentCore) {
            if (engineIndex == 0) {
                // the primary engine is ready: prepare the others with its parameters
                startTime = Clock.nowNanos();
                final int size = engines.size();
                synchronized (lock) {
                    // The count is set before any createEglCore call, so that no engine can
                    // decrement a stale value.
                    pendingCount = size - 1;
                }
                for (int i = 1; i < size; i++) {
                    engines.get(i).createEglCore(currentCore.getContextHolder());
                }
            } else {
                boolean canNotify = false;
                synchronized (lock) {
                    pendingCount = pendingCount - 1;
                    if (pendingCount <= 0) canNotify = true;
                    if (Logger2.isEnabled()) {
                        Logger2.warn("MTEngineQueueImpl", "sub engine prepare wait count:" + pendingCount + " curr:" + Thread.currentThread().getName());
                    }
                }

                if (canNotify) {
                    if (Logger2.isEnabled()) {
                        Logger2.warn("MTEngineQueueImpl", "sub engine prepare cost time:" + Clock.nanosToMillis(Clock.nowNanos() - startTime));
                    }

                    // Read once into a local and then cleared, so that reports after this one find
                    // null and skip onDone.
                    final Callback call = callback;
                    if (null != call) {
                        call.onDone();
                    }
                    callback = null;
                }
            }
        }


        private RenderThread firstEngine() {
            if (engines.size() <= 0) return null;
            return engines.get(0);
        }

        private RenderThread previousEngine() {
            int index = engineIndex - 1;
            if (index < 0) return null;
            return engines.get(index);
        }

        private RenderThread currentEngine() {
            return engines.get(engineIndex);
        }

        /**
         * Releasing the previous core later fires that engine's step, which carries the chain on;
         * at index 0 the step instead meets stop on the barrier.
         */
        private void onEglStopped() {
            if (Logger2.isEnabled()) {
                Logger2.debug("MTEngineQueueImpl", "engine egl stopped:" + Thread.currentThread().getName());
            }
            RenderThread previous = previousEngine();
            if (previous != null) {
                previous.releaseEglCore();
            } else {
                try {
                    barrier.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (BrokenBarrierException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
