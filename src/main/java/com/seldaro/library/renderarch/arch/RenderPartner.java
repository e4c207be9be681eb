/*
 * Base for a render stage whose lifecycle runs on the engine's thread through EngineControl posts.
 * The state string moves from STATE_NOT_PREPARED to STATE_PREPARE_FINISH when prepare succeeds and
 * back again when stop runs. prepareWith posts its work and returns at once. stopWith posts its
 * work and then blocks the caller on a two-party CyclicBarrier until the engine thread reaches
 * completeStop. Registered listeners are called on the thread that runs each notify method, in the
 * order they were added, for ready, prepare-finish, frame and stopped events.
 */
package com.seldaro.library.renderarch.arch;

import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.renderarch.arch.analytics.AnalyticsReporter;
import com.seldaro.library.renderarch.arch.consumer.CameraConsumer;
import com.seldaro.library.renderarch.arch.data.frame.stage.StageState;
import com.seldaro.library.renderarch.arch.engine.api.EngineControl;
import com.seldaro.library.renderarch.util.Clock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

import unnamed.SqlHelper;

public abstract class RenderPartner {
    public final EngineControl engineProvider;
    private AnalyticsReporter listener;
    /**
     * Two parties meet here: the caller waiting in stopWith and the engine thread in completeStop.
     * stopWith resets it first each time, so it can be reused after an earlier break.
     */
    private final CyclicBarrier barrier = new CyclicBarrier(2);
    /**
     * Holds one of two values, STATE_NOT_PREPARED or STATE_PREPARE_FINISH, always compared with
     * equals.
     */
    public String state = "STATE_NOT_PREPARED";
    /**
     * Set by beginStop, cleared at the start of prepareWith and again once a stop has run or
     * failed to post.
     */
    public boolean stopping;
    private final List<RenderPartnerListener> listeners = new ArrayList<>();

    /**
     * Each callback is invoked once per listener, in the order listeners were added.
     */
    public interface RenderPartnerListener {
        void onLifecycleReady();

        void onFrame(int frameCount, StageState frameInfo);

        void onFrameTagged(int frameCount, StageState frameInfo, String cameraId);

        void onPrepareFinish();

        void onLifecycleStopped();
    }

    public RenderPartner(EngineControl engineProvider) {
        this.engineProvider = engineProvider;
    }

    /**
     * Runs on the engine thread when prepareWith is given no runnable of its own.
     */
    public abstract void onPrepare();

    /**
     * Runs on the engine thread when stopWith is given no runnable, and only if the stage had
     * finished preparing.
     */
    public abstract void onStop();

    public abstract String getName();

    /**
     * Reads the list size once, so a listener added during this dispatch is not called until the
     * next frame.
     */
    public void notifyFrame(int totalFrameCount, StageState cameraFrameInfo) {
        int size = this.listeners.size();
        for (int i = 0; i < size; i++) {
            this.listeners.get(i).onFrame(totalFrameCount, cameraFrameInfo);
        }
    }

    public void notifyFrameTagged(int frameCount, StageState frameInfo, String cameraId) {
        int size = this.listeners.size();
        for (int i = 0; i < size; i++) {
            this.listeners.get(i).onFrameTagged(frameCount, frameInfo, cameraId);
        }
    }

    public void addListener(RenderPartnerListener listener2) {
        this.listeners.add(listener2);
    }

    public void setListener(AnalyticsReporter listener2) {
        this.listener = listener2;
    }

    /**
     * Clears stopping at once, then posts the real work. If the engine is unavailable, postAction
     * refuses and the state stays as it was. On the engine thread, an unprepared stage runs either
     * onPrepare or the given runnable and then finishPrepare. A stage that is already prepared
     * only re-sends onPrepareFinish.
     */
    public void prepareWith(final Runnable onPrepare) {
        setStopping(false);
        if (Logger2.isDebug()) {
            Logger2.debug(getName(), SqlHelper.newBuilder("[LifeCycle]prepare start:").append(getName()).toString());
        }
        postAction(
                new Runnable() {
                    @Override
                    public void run() {
                        if ("STATE_NOT_PREPARED".equals(RenderPartner.this.state)) {
                            // Preparing needs the engine in GL_CREATED. Otherwise the task returns
                            // with the state still STATE_NOT_PREPARED, so a later prepare can try
                            // again.
                            if (!"GL_CREATED".equals(RenderPartner.this.engineProvider.getState())) {
                                if (Logger2.isDebug()) {
                                    Logger2.warn(
                                            RenderPartner.this.getName(),
                                            SqlHelper.newBuilder("[LifeCycle]want run prepare but current engine state is ")
                                                    .append(RenderPartner.this.engineProvider.getState()).toString());
                                }
                                return;
                            }
                            if (Logger2.isDebug()) {
                                Logger2.debug(RenderPartner.this.getName(), "[LifeCycle]runPrepare start");
                            }
                            if (onPrepare == null) {
                                RenderPartner.this.onPrepare();
                            } else {
                                onPrepare.run();
                            }
                            if (Logger2.isDebug()) {
                                Logger2.debug(RenderPartner.this.getName(), "[LifeCycle]runPrepare end");
                            }
                            RenderPartner.this.finishPrepare();
                        } else if ("STATE_PREPARE_FINISH".equals(RenderPartner.this.state)) {
                            // A repeat prepare on a finished stage calls onPrepareFinish on
                            // listeners instead of onLifecycleReady.
                            RenderPartner.dispatchPrepareFinish(RenderPartner.this);
                        }
                    }
                },
                SqlHelper.newBuilder("[LifeCycle]").append(getName()).append(",prepare").toString()
        );
    }

    /**
     * Marks the stage prepared and then calls onLifecycleReady on each listener. It is public so a
     * prepare runnable passed in from outside can reach the same end state.
     */
    public void finishPrepare() {
        this.state = "STATE_PREPARE_FINISH";
        if (Logger2.isDebug()) {
            Logger2.debug(getName(), SqlHelper.newBuilder("[LifeCycle]prepare end:").append(getName()).toString());
        }
        notifyPrepared();
    }

    public void notifyPrepared() {
        int size = this.listeners.size();
        for (int i = 0; i < size; i++) {
            this.listeners.get(i).onLifecycleReady();
        }
    }

    private void notifyStop() {
        int size = this.listeners.size();
        for (int i = 0; i < size; i++) {
            this.listeners.get(i).onLifecycleStopped();
        }
    }

    private void notifyPrepareFinish() {
        if (Logger2.isDebug()) {
            Logger2.debug(getName(), "dispatcherAlreadyPrepareFinish");
        }
        int size = this.listeners.size();
        for (int i = 0; i < size; i++) {
            this.listeners.get(i).onPrepareFinish();
        }
    }

    public void setStopping(boolean stopping2) {
        this.stopping = stopping2;
    }

    /**
     * Only raises the flag; the actual stop happens in stopWith.
     */
    public void beginStop() {
        if (Logger2.isDebug()) {
            Logger2.debug(getName(), "[LifeCycle]set stopping true");
        }
        setStopping(true);
    }

    /**
     * The state is reset before the barrier, so the caller released from stopWith already sees
     * isPrepareFinished as false. onLifecycleStopped is sent after that release, so it can run
     * while the caller carries on.
     */
    private void completeStop() {
        this.state = "STATE_NOT_PREPARED";
        if (Logger2.isDebug()) {
            Logger2.debug(getName(), SqlHelper.newBuilder("[LifeCycle]runStop end:").append(getName()).toString());
        }
        // Releases the thread waiting in stopWith.
        try {
            // An interrupt or a broken barrier is printed only, and listeners are still notified
            // afterwards.
            this.barrier.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (BrokenBarrierException e2) {
            e2.printStackTrace();
        }
        notifyStop();
        if (Logger2.isDebug()) {
            Logger2.debug(getName(), "[LifeCycle]stop end");
        }
    }

    public List<RenderPartnerListener> getListeners() {
        return this.listeners;
    }

    public boolean isPrepareFinished() {
        return "STATE_PREPARE_FINISH".equals(this.state);
    }

    /**
     * Queues the task on the engine or returns false when the engine is unavailable. The name is
     * used only in the warning, which is logged in debug mode only.
     */
    public boolean postAction(Runnable toRun, String name) {
        if (!this.engineProvider.isAvailable()) {
            if (Logger2.isDebug()) {
                Logger2.warn(getName(), "want to post action:" + name + ",mEngineProvider is not available");
            }
            return false;
        }
        this.engineProvider.post(toRun);
        return true;
    }

    /**
     * Same contract as postAction but uses the engine's urgent queue, and the warning is logged
     * whether or not debug is on.
     */
    public boolean postUrgentAction(Runnable toRun, String name) {
        if (this.engineProvider.isAvailable()) {
            this.engineProvider.postUrgent(toRun);
            return true;
        }
        Logger2.warn(getName(), "want to post action:" + name + ",mEngineProvider is not available");
        return false;
    }

    /**
     * Uses the engine's idle queue and fails silently with false when the engine is unavailable.
     */
    public boolean postIdleAction(Runnable toRun) {
        if (this.engineProvider.isAvailable()) {
            this.engineProvider.postIdle(toRun);
            return true;
        }
        return false;
    }

    public void prepare() {
        prepareWith(null);
    }

    public boolean postActionNoTag(Runnable toRun) {
        return postAction(toRun, null);
    }

    public boolean postUrgentActionNoTag(Runnable toRun) {
        return postUrgentAction(toRun, null);
    }

    /**
     * Blocks the calling thread until the engine thread has run the posted stop task and reached
     * completeStop. The caller returns without waiting, and with stopping cleared, when the engine
     * is unavailable or the post is refused.
     */
    public void stopWith(final Runnable onStop) {
        if (Logger2.isDebug()) {
            Logger2.debug(getName(), SqlHelper.newBuilder("[LifeCycle]stop start:").append(getName()).toString());
        }
        // With no available engine, neither the state nor the listeners are touched; only the
        // stopping flag is cleared.
        if (!this.engineProvider.isAvailable()) {
            if (Logger2.isDebug()) {
                Logger2.debug(getName(), SqlHelper.newBuilder("[LifeCycle]stop :").append(getName()).append(" error,provider state is ").append(this.engineProvider.getState()).append(",renderPartner state is ").append(this.state).toString());
            }
            setStopping(false);
            return;
        }
        // Starts each stop with a fresh barrier so an earlier interrupted or broken wait does not
        // affect this one.
        this.barrier.reset();

        // Zero means no timing is taken; it is used when no reporter is set or the reporter is
        // disabled, and the task checks startNanos above 0 before recording.
        final long startNanos = (this.listener == null || !this.listener.isEnabled()) ? 0 : Clock.nowNanos();

        // The reporter is read once here, so a setListener call made during the stop does not
        // change which reporter records this stop's timing.
        final AnalyticsReporter reporter = this.listener;

        if (!postActionNoTag(new Runnable() {
            @Override
            public void run() {
                // Only a prepared stage runs its stop work. Either way completeStop runs, so the
                // waiting caller is released and listeners get onLifecycleStopped.
                if (RenderPartner.this.isPrepareFinished()) {
                    if (reporter != null && reporter.isEnabled() && startNanos > 0) {
                        // Records how long the task waited in the queue, keyed by stage name:
                        // MTCameraInputEngine logs wait_last_frame_detect and the consumer logs
                        // wait_last_frame_render. For example, a task that starts 12 ms after
                        // stopWith records about 12; other names record nothing.
                        if ("MTCameraInputEngine".equals(RenderPartner.this.getName())) {
                            reporter.recordTime("wait_last_frame_detect", Clock.nanosToMillis(Clock.nowNanos() - startNanos));
                        } else if (CameraConsumer.TAG.equals(RenderPartner.this.getName())) {
                            reporter.recordTime("wait_last_frame_render", Clock.nanosToMillis(Clock.nowNanos() - startNanos));
                        }
                    }
                    if (Logger2.isDebug()) {
                        Logger2.debug(RenderPartner.this.getName(), "[LifeCycle]runStop start");
                    }
                    if (onStop == null) {
                        RenderPartner.this.onStop();
                    } else {
                        onStop.run();
                    }
                    RenderPartner.finishStop(RenderPartner.this);
                    // stopping is cleared only after completeStop has released the caller and
                    // notified listeners.
                    RenderPartner.this.setStopping(false);
                    if (Logger2.isDebug()) {
                        Logger2.debug(RenderPartner.this.getName(), "[LifeCycle]set stopping false");
                    }
                    return;
                }
                if (Logger2.isDebug()) {
                    Logger2.debug(RenderPartner.this.getName(), SqlHelper.newBuilder("[LifeCycle]try stop,but state is ").append(RenderPartner.this.state).toString());
                }
                RenderPartner.finishStop(RenderPartner.this);
                RenderPartner.this.setStopping(false);
            }
        })) {
            // A refused post means no task will ever reach the barrier, so the method returns here
            // instead of waiting on it with no second party.
            if (Logger2.isDebug()) {
                Logger2.error(getName(), SqlHelper.newBuilder("[LifeCycle]stop but post result is false:").append(getName()).toString());
            }
            setStopping(false);
            return;
        }
        // Waits until the render thread has run the stop action.
        try {
            this.barrier.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (BrokenBarrierException e2) {
            e2.printStackTrace();
        }
        if (Logger2.isDebug()) {
            Logger2.debug(getName(), SqlHelper.newBuilder("[LifeCycle]stop complete:").append(getName()).toString());
        }
    }

    public void stop() {
        stopWith(null);
    }

    /**
     * Static entry point that the anonymous tasks use to reach the private completeStop.
     */
    public static void finishStop(RenderPartner renderPartner) {
        renderPartner.completeStop();
    }

    /**
     * Static entry point that the anonymous tasks use to reach the private notifyPrepareFinish.
     */
    public static void dispatchPrepareFinish(RenderPartner renderPartner) {
        renderPartner.notifyPrepareFinish();
    }
}
