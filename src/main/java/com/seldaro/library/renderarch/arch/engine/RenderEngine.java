/*
 * Abstract engine contract that callers start, configure with a NodeGraph, pause, reset and stop,
 * built on RenderHost's engine accessors. Factory always builds an EngineQueueImpl, and
 * getEngineControl routes the consumer and screen output to the secondary engine.
 */
package com.seldaro.library.renderarch.arch.engine;

import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.library.renderarch.arch.analytics.AnalyticsReporter;
import com.seldaro.library.renderarch.arch.engine.api.EngineControl;

public abstract class RenderEngine implements RenderHost {
    public RenderEngine() {
    }

    public static class Factory {
        public Factory() {
        }

        /**
         * Each call returns a new instance; nothing is cached or shared between calls.
         */
        public RenderEngine create() {
            return new EngineQueueImpl();
        }
    }

    /** Whether the engine runs a separate thread that shares its GL context for off-chain work. */
    public boolean isAsyncSupported() {
        return false;
    }

    /** That thread, where isAsyncSupported(); else null. */
    public EngineControl getAsyncEngine() {
        return null;
    }

    public abstract boolean isRunning();

    public abstract void start();

    public abstract boolean isReady();

    public abstract void attachCameraConfig(NodeGraph nodeGraph);

    public abstract void addReadyCallback(RenderThread.ReadyCallback callback);

    public abstract void removeReadyCallback(RenderThread.ReadyCallback callback);

    public abstract EngineControl getRenderThread();

    public abstract void setCallback(Callback callback);

    public abstract void setRenderStats(AnalyticsReporter reporter);

    public abstract void setEnabled(boolean enabled);

    public abstract void pause();

    public abstract void setPaused(boolean paused);

    public abstract void resetEngine();

    public abstract void stop();

    /** The engine the consumer and the screen output draw on. */
    public EngineControl getEngineControl() {
        // Because this only delegates, a subclass that overrides getSecondaryEngine also changes
        // what this returns.
        return getSecondaryEngine();
    }

    /**
     * Single completion hook. ShareContextEngine.addListener posts onDone onto whichever of its
     * engines is running.
     */
    public interface Callback {
        void onDone();
    }
}
