/*
 * Runs a dedicated handler thread that owns an EGL core and a 1x1 offscreen surface kept current
 * on it, and tells listeners about start, core creation and release. start creates the thread,
 * posts EGL setup to it and blocks the caller on a two-party barrier until that setup ends.
 * release runs the teardown on the engine thread and then stops the thread. The state moves from
 * THREAD_QUITED to THREAD_RUNNING to GL_CREATED and back, each change applied on the engine thread
 * through changeState.
 */
package com.seldaro.makeup.library.opengl.engine;

import android.os.Handler;
import android.os.Looper;

import com.seldaro.makeup.library.opengl.egl.EglCore;
import com.seldaro.makeup.library.opengl.egl.EglOffscreenSurface;
import com.seldaro.makeup.library.opengl.util.GlLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

public class GlThreadEngine {


    private final String threadName;

    private EngineThread engineThread = null;
    private Handler handler = null;

    /**
     * Volatile because start reads it on the caller's thread while changeState writes it on the
     * engine thread.
     */
    private volatile EglEngineState state = EglEngineState.THREAD_QUITED;

    private EglCore eglCore;
    private EglOffscreenSurface eglSurface;
    private ReleaseCallback releaseCallback = null;
    /**
     * The two parties are the thread calling start and the setup runnable it posts; each awaits
     * once per start. The barrier resets after tripping, so later starts reuse it.
     */
    private final CyclicBarrier startBarrier = new CyclicBarrier(2);
    private List<EglLifecycleListener> listeners = new ArrayList<>();

    public GlThreadEngine(String threadName) {
        this.threadName = threadName;
    }

    private void notifyCoreChanged(EglCore eglCore) {
        List<EglLifecycleListener> listeners = this.listeners;
        for (int i = 0, listenerSize = listeners.size(); i < listenerSize; i++) {
            EglLifecycleListener listener = listeners.get(i);
            listener.onCoreChanged(eglCore);
        }
    }

    /**
     * Called off the engine thread, the write is posted, so the caller sees the new state only
     * after the handler runs it. On the engine thread it happens at once.
     */
    private void changeState(final EglEngineState newState) {
        runOnEngineThread(new Runnable() {
            @Override
            public void run() {

                GlLogger.info(getThreadName(), "[LifeCycle]engine state change to " + newState + " from " +
                        state.getName());
                state = newState;
            }
        });
    }

    /**
     * With no handler, before start or after release, the runnable is dropped.
     */
    public void post3(Runnable runnable) {
        if (getHandler() != null) {
            getHandler().post(runnable);
        }
    }

    /**
     * Prefers the EngineThread check, then compares the handler's looper with the current one;
     * returns false when neither exists.
     */
    public boolean isEngineThread() {
        if (engineThread != null) {
            return engineThread.isCurrentThread();
        }
        if (handler != null) {
            return handler.getLooper() == Looper.myLooper();
        }
        return false;
    }

    public void start() {
        // Only a quitted engine builds a new thread; in any other state the setup below is still
        // posted.
        if (state.equals(EglEngineState.THREAD_QUITED)) {
            engineThread = new EngineThread(threadName);
            engineThread.create();

            startThread();
            if (GlLogger.isEnabled()) {
                GlLogger.debug(getThreadName(), "[LifeCycle]thread started");
            }
        } else {
            GlLogger.error(getThreadName(), "[LifeCycle]onCreate,but state is " + state);
        }

        post3(new Runnable() {
            @Override
            public void run() {
                // With GL already created, setup is skipped but the barrier is still awaited, so
                // the blocked caller is freed.
                if (!state.equals(EglEngineState.GL_CREATED)) {
                    notifyStarted();
                    // A throw here is logged and reported through releaseCallback. The finally
                    // block still notifies listeners with whatever eglCore holds and sets
                    // GL_CREATED.
                    try {
                        eglCore = new EglCore.Builder().build();
                        eglSurface = new EglOffscreenSurface(eglCore, 1, 1);
                        eglSurface.makeCurrent();
                    } catch (Exception e) {
                        if (GlLogger.isEnabled()) {
                            GlLogger.debug(getThreadName(), "[LifeCycle]create egl core fail", e);
                        }
                        if (releaseCallback != null) {
                            releaseCallback.onRelease();
                        }
                    } finally {
                        if (GlLogger.isEnabled()) {
                            GlLogger.debug(getThreadName(), "[LifeCycle]create eglCore success");
                        }
                        notifyCoreChanged(eglCore);

                        changeState(EglEngineState.GL_CREATED);
                        try {
                            startBarrier.await();
                        } catch (InterruptedException | BrokenBarrierException e) {
                            GlLogger.debug(getThreadName(), e);
                        }
                    }
                } else {
                    GlLogger.error(getThreadName(), "try to prepare but state is GL_CREATED");
                    try {
                        startBarrier.await();
                    } catch (InterruptedException | BrokenBarrierException e) {
                        GlLogger.debug(getThreadName(), e);
                    }
                }

            }
        });
        // Returns only once the posted setup reaches its own await. An interrupt or a broken
        // barrier is just logged.
        try {
            startBarrier.await();
        } catch (InterruptedException | BrokenBarrierException e) {
            GlLogger.debug(getThreadName(), e);
        }


    }

    /**
     * Runs inline on the engine thread; otherwise it queues behind any messages already waiting.
     */
    public void runOnEngineThread(Runnable runnable) {
        if (isEngineThread()) {
            runnable.run();
        } else {
            post3(runnable);
        }
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * The handler exists only after EngineThread.start, and changeState needs it to post
     * THREAD_RUNNING.
     */
    private void startThread() {
        engineThread.start();
        handler = engineThread.getHandler();
        changeState(EglEngineState.THREAD_RUNNING);
    }

    private void notifyStarted() {
        List<EglLifecycleListener> listeners = this.listeners;
        for (int i = 0, listenerSize = listeners.size(); i < listenerSize; i++) {
            EglLifecycleListener listener = listeners.get(i);
            listener.onEngineStarted();
        }
    }

    /**
     * Acts only in GL_CREATED. Listeners get onReleasing before the surface and core are released,
     * and the state then returns to THREAD_RUNNING.
     */
    private void releaseEgl() {
        if (GlLogger.isEnabled()) {
            GlLogger.debug(getThreadName(), "[LifeCycle]release");
        }
        if (state.equals(EglEngineState.GL_CREATED)) {
            List<EglLifecycleListener> listeners = this.listeners;
            for (int i = 0, listenerSize = listeners.size(); i < listenerSize; i++) {
                EglLifecycleListener listener = listeners.get(i);
                listener.onReleasing();
            }
            if (this.eglSurface != null) {
                eglSurface.release();
                eglSurface = null;
            }
            if (this.eglCore != null) {
                eglCore.release();
            }
            changeState(EglEngineState.THREAD_RUNNING);

        } else {
            GlLogger.error(getThreadName(), "[LifeCycle]the curr state is " + this.state.getName() +
                    ", try pause error!");
        }
    }


    /**
     * A wrong state is only logged. changeState runs before quit clears the handler.
     */
    private void releaseThread() {
        if (!EglEngineState.THREAD_RUNNING.equals(state)) {
            if (GlLogger.isEnabled()) {
                GlLogger.error(getThreadName(), "try release egl thread error, current state is " + state);
            }
        }

        changeState(EglEngineState.THREAD_QUITED);
        if (null != engineThread) {
            engineThread.quit();
            engineThread = null;
        }

        handler = null;
    }

    private String getThreadName() {
        return threadName;
    }

    /**
     * releaseEgl, releaseThread and the optional callback run as one task on the engine thread.
     * Called from another thread, this only queues that task and returns.
     */
    public void release(final StateCallback callback) {
        runOnEngineThread(new Runnable() {
            @Override
            public void run() {

                releaseEgl();
                releaseThread();
                if (callback != null) {
                    callback.onQuit();
                }
            }
        });
    }

    /**
     * Invoked at the end of release, after the thread has been asked to quit.
     */
    public interface StateCallback {
        void onQuit();
    }

    /**
     * Invoked when start's setup throws while building the EGL core or surface.
     */
    public interface ReleaseCallback {
        void onRelease();
    }
}
