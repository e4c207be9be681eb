/*
 * Runs an EGL context on a looper thread of its own, or on a handler borrowed from another engine,
 * and steps it through the states held in state: startThread moves THREAD_QUITED to
 * THREAD_RUNNING, createEglCore moves to GL_CREATED, releaseEglCore returns to THREAD_RUNNING and
 * releaseThread ends at THREAD_QUITED. Context creation, teardown and most listener changes are
 * posted to the handler, so their GL calls and callbacks run on the engine thread. startThread and
 * releaseThread notify listeners on the caller's thread instead. Registered EngineListeners get
 * completeStop before a core is built, onEglCoreChanged after it, and notifyPrepareFinish before
 * teardown.
 */
package com.seldaro.library.renderarch.arch.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.renderarch.arch.analytics.Analytics;
import com.seldaro.library.renderarch.arch.analytics.AnalyticsReporter;
import com.seldaro.library.renderarch.arch.engine.api.EngineControl;
import com.seldaro.library.renderarch.gles.EglCore;
import com.seldaro.library.renderarch.gles.GlParams;
import com.seldaro.library.renderarch.gles.PbufferSurface;
import com.seldaro.library.renderarch.util.Clock;

import java.util.ArrayList;
import java.util.List;

public abstract class RenderThread implements EngineControl {
    /**
     * Created by startThread. It becomes null when shareThreadAndEglCore borrows another handler
     * or releaseThread quits it, and isReady then falls back to comparing loopers.
     */
    private EngineThread looperThread = null;
    private Handler handler = null;
    /**
     * Built by createEglCore. sharedCore instead holds a context received from another engine,
     * which getEglContext returns and which is passed to listeners when eglCore is null.
     */
    public EglCore eglCore = null;
    public EglCore sharedCore = null;
    private PbufferSurface pbufferSurface;
    private AnalyticsReporter renderStats;
    // One of THREAD_QUITED, THREAD_RUNNING or GL_CREATED.
    public volatile String state = "THREAD_QUITED";
    private final String threadName;
    /**
     * Every access below locks on this list. Notifications walk it from index 0, so the list order
     * is the order in which callbacks arrive.
     */
    public final List<EngineListener> listeners = new ArrayList();

    public RenderThread(String name) {
        this.threadName = name;
    }

    /**
     * Static accessors let the inner Runnables reach private fields. setPbufferSurface returns the
     * value it stores.
     */
    public static PbufferSurface getPbufferSurface(RenderThread thread) {
        return thread.pbufferSurface;
    }

    public static String getThreadName(RenderThread thread) {
        return thread.threadName;
    }

    public static AnalyticsReporter getRenderStats(RenderThread thread) {
        return thread.renderStats;
    }

    public static PbufferSurface setPbufferSurface(RenderThread thread, PbufferSurface pbufferSurface) {
        thread.pbufferSurface = pbufferSurface;
        return pbufferSurface;
    }

    /**
     * changeState goes through runOrPost, so when this runs off the engine thread the state
     * becomes THREAD_RUNNING only once the handler executes the posted change.
     */
    private void startHandlerThread() {
        this.looperThread.start();
        this.handler = this.looperThread.getHandler();
        this.changeState("THREAD_RUNNING");
    }

    /**
     * Drops this engine's own looper and reuses another engine's handler and EGL core, so work
     * posted here runs on that engine's thread.
     */
    public void shareThreadAndEglCore(Handler shareHandler, EglCore shareEglCore) {
        if (Logger2.isEnabled()) {
            Logger2.debug(this.getName(), "[LifeCycle]shareThreadAndEglCore");
        }

        if (this.looperThread != null) {
            this.looperThread.quit();
        }

        // This is assigned directly rather than through changeState, so the new state is visible
        // at once to the calling thread.
        this.state = "THREAD_RUNNING";
        this.sharedCore = shareEglCore;
        this.looperThread = null;
        this.handler = shareHandler;
    }

    @Override
    public Handler getHandler() {
        return this.handler;
    }

    @Override
    public void setCallback(EngineListener callback) {
        addListener(callback, false);
    }

    /**
     * Registers a listener at most once. With addFirst it goes to index 0 and is notified before
     * the listeners already present.
     */
    public void addListener(final EngineListener listener, final boolean addFirst) {
        // While the thread has quit there is no handler to post to, so the listener is added
        // synchronously under the lock.
        if ("THREAD_QUITED".equals(this.state)) {
            synchronized(this.listeners) {
                if (!this.listeners.contains(listener)) {
                    if (addFirst) {
                        this.listeners.add(0, listener);
                    } else {
                        this.listeners.add(listener);
                    }
                }
            }
        } else {
            // Once a thread exists, the add happens on the engine thread, where the lifecycle
            // already reached is then replayed to the newcomer.
            this.post2(new Runnable() {
                @Override
                public void run() {
                    synchronized(RenderThread.this.listeners) {
                        if (!RenderThread.this.listeners.contains(listener)) {
                            if (addFirst) {
                                RenderThread.this.listeners.add(0, listener);
                            } else {
                                RenderThread.this.listeners.add(listener);
                            }
                        }
                    }

                    // Replays onThreadStarted, then, when a context exists, the same
                    // completeStop-then-onEglCoreChanged pair that createEglCore delivers. This
                    // replay also runs when the listener was already in the list.
                    if (!"THREAD_QUITED".equals(RenderThread.this.state) && listener instanceof GlListener) {
                        ((GlListener)listener).onThreadStarted(RenderThread.this.handler);
                    }

                    if ("GL_CREATED".equals(RenderThread.this.state)) {
                        listener.completeStop();
                        listener.onEglCoreChanged(RenderThread.this.eglCore);
                    }

                }
            });
        }

    }

    public void setRenderStats(AnalyticsReporter tracer) {
        this.renderStats = tracer;
    }

    /**
     * Posted to the engine thread, so it needs a handler: call it after startThread or
     * shareThreadAndEglCore. It only builds a context from THREAD_RUNNING.
     */
    public void createEglCore(final GlParams glParams) {
        this.post2(new Runnable() {
            @Override
            public void run() {
                if ("THREAD_RUNNING".equals(RenderThread.this.state)) {
                    if (Logger2.isEnabled()) {
                        Logger2.debug(RenderThread.this.getName(), "[LifeCycle]beforeCreateEGLCore");
                    }

                    // Listeners receive completeStop before any EGL object exists.
                    RenderThread.this.notifyPrepare();

                    try {
                        RenderThread.this.eglCore = (new EglCore.EglCoreBuilder()).setParams(glParams).build();
                        // A 1x1 pbuffer gives the thread a current context without a window
                        // surface. release() makes it current again later.
                        RenderThread.setPbufferSurface(RenderThread.this, new PbufferSurface(RenderThread.this.eglCore, 1, 1));
                        RenderThread.getPbufferSurface(RenderThread.this).makeCurrent();
                    } catch (Exception e) {
                        if (Logger2.isEnabled()) {
                            Logger2.error(RenderThread.this.getName(), "[LifeCycle]create eglCore fail", e);
                        }
                        RenderThread.this.notifyGlDestroyed();
                    } finally {
                        if (Logger2.isEnabled()) {
                            Logger2.debug(RenderThread.this.getName(), "[LifeCycle]create eglCore success");
                        }
                        // This finally block runs after both success and failure. The state moves
                        // to GL_CREATED, and listeners receive eglCore, or sharedCore when eglCore
                        // is still null.
                        RenderThread.this.changeState("GL_CREATED");
                        RenderThread.this.runOrPost(new Runnable() {
                            @Override
                            public void run() {
                                // Timing markers are recorded only for the thread named
                                // MTRenderEglEngine.
                                if ("MTRenderEglEngine".equals(RenderThread.getThreadName(RenderThread.this))) {
                                    Analytics.getInstance().getReporter().markStart("after_render_prepare");
                                }

                                EglCore target = RenderThread.this.eglCore == null ? RenderThread.this.sharedCore : RenderThread.this.eglCore;
                                RenderThread.this.notifyEglCoreChanged(target);
                                if ("MTRenderEglEngine".equals(RenderThread.getThreadName(RenderThread.this))) {
                                    Analytics.getInstance().getReporter().markEnd("after_render_prepare");
                                }
                            }
                        });
                    }
                } else {
                    if (Logger2.isEnabled()) {
                        Logger2.warn(RenderThread.this.getName(), "try to prepare but state is " + RenderThread.this.state);
                    }

                    // Wrong state, for example a repeated createEglCore or one after
                    // releaseThread: GlListeners are told the prepare was skipped, and nothing is
                    // built.
                    synchronized(RenderThread.this.listeners) {
                        int i = 0;

                        for(int num = RenderThread.this.listeners.size(); i < num; ++i) {
                            EngineListener listener = RenderThread.this.listeners.get(i);
                            if (listener instanceof GlListener) {
                                ((GlListener)listener).onPrepareSkipped();
                            }
                        }

                    }
                }
            }
        });
    }

    /**
     * Runs on whatever thread calls it. createEglCore calls it on the engine thread.
     */
    public void notifyEglCoreChanged(EglCore core) {
        synchronized(this.listeners) {
            int i = 0;

            for(int num = this.listeners.size(); i < num; ++i) {
                this.listeners.get(i).onEglCoreChanged(core);
            }

        }
    }

    /**
     * When called on the engine thread the change applies immediately. Otherwise it is queued
     * behind work already posted.
     */
    public void changeState(final String newState) {
        this.runOrPost(new Runnable() {
            @Override
            public void run() {
                Logger2.info(RenderThread.this.getName(), "[LifeCycle]engine state change to " + newState + " from " + RenderThread.this.state);
                RenderThread.this.state = newState;
            }
        });
    }

    @Override
    public boolean isReady() {
        // True only on the engine thread. With its own looper this asks that thread. With a
        // borrowed handler it compares that handler's looper to the current thread's looper.
        EngineThread thread = this.looperThread;
        if (thread != null) {
            return thread.isOnThread();
        } else {
            Handler currentHandler = this.handler;
            return currentHandler != null && currentHandler.getLooper() == Looper.myLooper();
        }
    }

    @Override
    public EglCore getEglCore() {
        return this.eglCore;
    }

    /**
     * Returns the core received from another engine, not the one this thread built.
     */
    @Override
    public EglCore getEglContext() {
        return this.sharedCore;
    }

    @Override
    public String getTag() {
        return this.state;
    }

    /**
     * Only GL_CREATED counts as running. THREAD_RUNNING without a context returns false.
     */
    @Override
    public boolean isRunning() {
        return "GL_CREATED".equals(this.state);
    }

    /**
     * True in both THREAD_RUNNING and GL_CREATED. Only THREAD_QUITED gives false.
     */
    @Override
    public boolean isPaused() {
        return !"THREAD_QUITED".equals(this.state);
    }

    /**
     * Restores the 1x1 pbuffer as the current surface on the calling thread, but only in
     * GL_CREATED. In any other state it just logs a warning.
     */
    @Override
    public void release() {
        if (!"GL_CREATED".equals(this.state)) {
            Logger2.warn(this.getName(), "call syncMakeDefaultEglCurrent, state error! the curr state is " + this.state);
        } else {
            if (this.pbufferSurface != null) {
                this.pbufferSurface.makeCurrent();
            }

        }
    }

    /**
     * Posted teardown that keeps the thread alive. In GL_CREATED it notifies listeners, frees the
     * pbuffer and core, and returns to THREAD_RUNNING so that createEglCore can run again.
     */
    public void releaseEglCore() {
        if (Logger2.isEnabled()) {
            Logger2.debug(this.getName(), "trigger releaseEGLCore");
        }

        this.post2(new Runnable() {
            @Override
            public void run() {
                if (Logger2.isEnabled()) {
                    Logger2.debug(RenderThread.this.getName(), "[LifeCycle]release eglCore");
                }

                // Without a context there is nothing to release, so GlListeners receive
                // onPauseFailed.
                if (!"GL_CREATED".equals(RenderThread.this.state)) {
                    Logger2.warn(RenderThread.this.getName(), "[LifeCycle]the curr state is " + RenderThread.this.state + ", try pause error!");
                    synchronized(RenderThread.this.listeners) {
                        int i = 0;

                        for(int num = RenderThread.this.listeners.size(); i < num; ++i) {
                            EngineListener listener = RenderThread.this.listeners.get(i);
                            if (listener instanceof GlListener) {
                                ((GlListener)listener).onPauseFailed();
                            }
                        }

                    }
                } else {
                    long startTime = 0L;
                    AnalyticsReporter stats = RenderThread.getRenderStats(RenderThread.this);
                    // The clock is sampled only when stats are enabled. The startTime > 0 check
                    // below then skips recording when no sample was taken.
                    if (stats != null && stats.isEnabled()) {
                        startTime = Clock.nowNanos();
                    }

                    if ("MTRenderEglEngine".equals(RenderThread.getThreadName(RenderThread.this))) {
                        Analytics.getInstance().getTimer().markStart("before_render_release");
                    }

                    // Listeners are notified while the context is still current, before the
                    // pbuffer and core are released.
                    synchronized(RenderThread.this.listeners) {
                        int i = 0;

                        for(int num = RenderThread.this.listeners.size(); i < num; ++i) {
                            EngineListener listener = RenderThread.this.listeners.get(i);
                            listener.notifyPrepareFinish();
                        }
                    }

                    if ("MTRenderEglEngine".equals(RenderThread.getThreadName(RenderThread.this))) {
                        Analytics.getInstance().getTimer().markEnd("before_render_release");
                    }

                    if (Logger2.isEnabled()) {
                        Logger2.debug(RenderThread.this.getName(), "[LifeCycle]release eglCore onEngineStopAfter");
                    }

                    // For example, samples 250,000,000 ns apart pass that gap through
                    // Clock.nanosToMillis, and the result is recorded as wait_out_gl_release.
                    if (stats != null && stats.isEnabled() && startTime > 0L) {
                        long elapsed = Clock.nanosToMillis(Clock.nowNanos() - startTime);
                        stats.recordTime("wait_out_gl_release", elapsed);
                    }

                    if (RenderThread.getPbufferSurface(RenderThread.this) != null) {
                        RenderThread.getPbufferSurface(RenderThread.this).release();
                        RenderThread.setPbufferSurface(RenderThread.this, null);
                    }

                    if (RenderThread.this.eglCore != null) {
                        RenderThread.this.eglCore.release();
                    }

                    RenderThread.this.sharedCore = null;
                    // Assigned directly on the engine thread, so later posted tasks see
                    // THREAD_RUNNING.
                    RenderThread.this.state = "THREAD_RUNNING";
                    if (Logger2.isEnabled()) {
                        Logger2.debug(RenderThread.this.getName(), "[LifeCycle]release eglCore end");
                    }

                    synchronized(RenderThread.this.listeners) {
                        int i = 0;

                        for(int num = RenderThread.this.listeners.size(); i < num; ++i) {
                            EngineListener listener = RenderThread.this.listeners.get(i);
                            if (listener instanceof GlListener) {
                                ((GlListener)listener).onGlReleased();
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * Requires a handler. releaseThread sets it to null, and a call after that throws
     * NullPointerException.
     */
    @Override
    public boolean post2(Runnable runnable) {
        return this.getHandler().post(runnable);
    }

    /**
     * Detaches a listener. While a thread exists this happens on the engine thread, where the
     * listener first receives the same teardown signals it would get from releaseEglCore and
     * releaseThread.
     */
    @Override
    public void removeCallback(final EngineListener listener) {
        if (!"THREAD_QUITED".equals(this.state)) {
            this.post2(new Runnable() {
                @Override
                public void run() {
                    synchronized(RenderThread.this.listeners) {
                        if (RenderThread.this.listeners.contains(listener)) {
                            // notifyPrepareFinish runs only while a context exists, so the
                            // listener can free its GL resources while the context is still
                            // current.
                            if ("GL_CREATED".equals(RenderThread.this.state)) {
                                listener.notifyPrepareFinish();
                            }

                            if (!"THREAD_QUITED".equals(RenderThread.this.state) && listener instanceof GlListener) {
                                ((GlListener)listener).onDetach();
                            }

                            RenderThread.this.listeners.remove(listener);
                        }

                    }
                }
            });
        } else {
            // With no thread, the listener is removed synchronously and gets no callbacks.
            synchronized(this.listeners) {
                if (this.listeners.contains(listener)) {
                    this.listeners.remove(listener);
                }
            }
        }

    }

    /**
     * Runs synchronously on the caller's thread and releases no EGL objects.
     */
    public void releaseThread() {
        if (Logger2.isEnabled()) {
            Logger2.debug(this.getName(), "[LifeCycle]release egl thread start");
        }

        // Expects releaseEglCore to have returned the state to THREAD_RUNNING first. Otherwise it
        // only logs a warning and continues.
        if (!"THREAD_RUNNING".equals(this.state) && Logger2.isEnabled()) {
            Logger2.warn(this.getName(), "[LifeCycle]try release egl thread error, current state is " + this.state);
        }

        this.state = "THREAD_QUITED";
        if (this.looperThread != null) {
            this.looperThread.quit();
            this.looperThread = null;
        }

        this.handler = null;
        // GlListeners receive onDetach on the calling thread, after the handler is already gone.
        synchronized(this.listeners) {
            int i = 0;

            for(int num = this.listeners.size(); i < num; ++i) {
                if (this.listeners.get(i) instanceof GlListener) {
                    ((GlListener)this.listeners.get(i)).onDetach();
                }
            }
        }

        if (Logger2.isEnabled()) {
            Logger2.debug(this.getName(), "[LifeCycle]release egl thread end");
        }

    }

    /**
     * Jumps ahead of everything already queued, unlike post2, which appends to the queue.
     */
    @Override
    public void runOnEngine(Runnable runnable) {
        this.getHandler().postAtFrontOfQueue(runnable);
    }

    // Runs inline when already on the engine thread, otherwise posts it.
    @Override
    public void runOrPost(Runnable runnable) {
        if (this.isReady()) {
            runnable.run();
        } else {
            this.post2(runnable);
        }
    }

    /**
     * Calls completeStop on every listener. createEglCore uses it just before building a context.
     */
    public void notifyPrepare() {
        synchronized(this.listeners) {
            int i = 0;

            for(int num = this.listeners.size(); i < num; ++i) {
                this.listeners.get(i).completeStop();
            }

        }
    }

    /**
     * Only starts from THREAD_QUITED. Calling it again while a thread or shared handler exists
     * only logs a warning.
     */
    public void startThread() {
        if ("THREAD_QUITED".equals(this.state)) {
            // The overrides only add logging for messages that carry a posted Runnable; messages
            // without one are not logged.
            this.looperThread = new EngineThread(this.threadName) {
                @Override
                public void beforeMessage(Message msg) {
                    super.beforeMessage(msg);
                    if (Logger2.isEnabled() && msg.getCallback() != null) {
                        Logger2.log(RenderThread.this.getName(), "runnable start: " + msg.getCallback());
                    }

                }

                @Override
                public void afterMessage(Message msg) {
                    super.afterMessage(msg);
                    if (Logger2.isEnabled() && msg.getCallback() != null) {
                        Logger2.log(RenderThread.this.getName(), "runnable complete: " + msg.getCallback());
                    }

                }
            };
            this.looperThread.createThread();
            this.startHandlerThread();
            // onThreadStarted is sent synchronously with the new handler, possibly before the
            // posted state change to THREAD_RUNNING has run.
            synchronized(this.listeners) {
                int i = 0;

                for(int num = this.listeners.size(); i < num; ++i) {
                    if (this.listeners.get(i) instanceof GlListener) {
                        ((GlListener)this.listeners.get(i)).onThreadStarted(this.handler);
                    }
                }
            }

            if (Logger2.isEnabled()) {
                Logger2.debug(this.getName(), "[LifeCycle]thread started");
            }
        } else if (Logger2.isEnabled()) {
            Logger2.warn(this.getName(), "[LifeCycle]onCreate,but state is " + this.state);
        }

    }

    /**
     * Called when building the core throws. Only GlListeners are told.
     */
    public void notifyGlDestroyed() {
        synchronized(this.listeners) {
            int i = 0;

            for(int num = this.listeners.size(); i < num; ++i) {
                if (this.listeners.get(i) instanceof GlListener) {
                    ((GlListener)this.listeners.get(i)).onGlDestroyed();
                }
            }

        }
    }

    /**
     * ShareContextEngine registers one of these to set its contextShared flag.
     */
    public interface ReadyCallback {
        void onReady();
    }
}
