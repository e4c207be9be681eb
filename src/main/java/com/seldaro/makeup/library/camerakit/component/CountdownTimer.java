/*
 * Camera component that runs a 3- or 6-second countdown on a Handler. Each second it shows a
 * numbered icon with an animation and optional sound, then it hides the overlay and tells the
 * listener. It registers itself in the constructor and gets its resources from activity callbacks:
 * the sound in onActivityCreated, the ImageView and animation in onViewCreated. The single tick
 * Runnable is built on the first start and reads remainingSeconds, listener, mode and playSound
 * from fields, so each start overwrites what a running tick sees. Pausing cancels pending ticks,
 * and destroying releases the sound.
 */
package com.seldaro.makeup.library.camerakit.component;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.CameraContainer;
import com.seldaro.library.camera.listener.ActivityEventListener;
import com.seldaro.library.camera.listener.BaseCallback;
import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.makeup.library.camerakit.util.SoundEffectPlayer;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

public class CountdownTimer implements BaseCallback, ActivityEventListener {
    /**
     * Indexed by seconds left minus one: index 0 is shown at one second left, index 5 at six.
     */
    private static final int[] countdownIcons = {R.drawable.camerakit_countdown_1s_ic, R.drawable.camerakit_countdown_2s_ic, R.drawable.camerakit_countdown_3s_ic, R.drawable.camerakit_countdown_4s_ic, R.drawable.camerakit_countdown_5s_ic, R.drawable.camerakit_countdown_6s_ic};
    private NodeGraph cameraComponent;
    private int countdownMode;
    private Runnable countdownTask;
    private ImageView countdownView;
    private Handler handler;
    /**
     * Replaced only by an array of the same length as the built-in set, so any index from 0 to 5
     * stays valid.
     */
    private int[] iconIds;
    private CountdownListener listener;
    private Animation numberAnim;
    private boolean playSound;
    /**
     * Decremented after every tick, including the finishing one, so it ends at -1 once a countdown
     * completes.
     */
    private int remainingSeconds;
    private SoundEffectPlayer sound;
    private int viewId;

    public interface CountdownListener {
        void onCountdownFinished(int mode);
    }

    public interface CountdownTickListener extends CountdownListener {
        void onCountdownTick(int secondsLeft);
    }

    @Override
    public void onAspectRatioChanged(MTCamera.AspectRatio aspectRatio) {
    }

    @Override
    public void beforeAspectRatioChanged(MTCamera.AspectRatio oldAspectRatio, MTCamera.AspectRatio newAspectRatio) {
    }

    @Override
    public void beforeCameraStartPreview(MTCamera.CameraInfo cameraInfo) {
    }

    @Override
    public void onCameraOpenSuccess(MTCamera camera, MTCamera.CameraInfo cameraInfo) {
    }

    @Override
    public void onCameraMessage(String value) {
    }

    @Override
    public void onCameraError(String value) {
    }

    @Override
    public void onCameraClosed() {
    }

    @Override
    public void afterSwitchCamera() {
    }

    @Override
    public void afterCameraStartPreview() {
    }

    @Override
    public void beforeCameraStopPreview() {
    }

    @Override
    public void afterCameraStopPreview() {
    }

    @Override
    public void onFirstFrameAvailable() {
    }

    @Override
    public void onActivityStarted(CameraContainer container) {
    }

    @Override
    public void onActivityStopped(CameraContainer container) {
    }

    @Override
    public void onActivitySaved(CameraContainer container, Bundle bundle) {
    }

    @Override
    public void onActivityResumed(CameraContainer container) {
    }

    public CountdownTimer(MTCamera.Builder cameraDevice, int viewId) {
        this.iconIds = countdownIcons;
        this.remainingSeconds = 3;
        // A Handler built without a Looper binds to the constructing thread's Looper, so the
        // constructor must run on a looper thread.
        this.handler = new Handler();
        cameraDevice.addComponent(this);
        this.viewId = viewId;
        // An empty array never matches the length check, so this call leaves the built-in icons in
        // place.
        setCountdownIcons(new int[0]);
    }

    public void cancel() {
        Runnable runnable = this.countdownTask;
        if (runnable != null) {
            // Only pending posts are dropped; start() resets the count, so nothing here needs
            // resetting.
            this.handler.removeCallbacks(runnable);
            // countdownView is non-null once onViewCreated has run; cancel before that
            // throws when a task exists.
            this.countdownView.clearAnimation();
            // The listener is not told about a cancelled countdown.
            setOverlayVisible(false);
        }
    }

    public void start(int mode, boolean withSound, final CountdownListener countdownListener) {
        // Mode 0 means no countdown, mode 1 means 3 seconds, and any other nonzero mode means 6
        // seconds.
        if (mode != 0) {
            this.remainingSeconds = mode == 1 ? 3 : 6;
            this.playSound = withSound;
            this.countdownMode = mode;
            this.listener = countdownListener;
            // Built once and reused by later starts. It reads its state from fields on every run.
            if (this.countdownTask == null) {
                this.countdownTask = new Runnable() {
                    @Override
                    public void run() {
                        // Trace for mode 1: the first run has 3 left and shows index 2, then 2
                        // shows index 1, then 1 shows index 0. The fourth run, about three seconds
                        // after start, sees 0, hides the overlay and calls onCountdownFinished(1).
                        if (CountdownTimer.this.remainingSeconds > 0) {
                            if (CountdownTimer.this.listener instanceof CountdownTickListener) {
                                ((CountdownTickListener) CountdownTimer.this.listener).onCountdownTick(CountdownTimer.this.remainingSeconds);
                            }
                            CountdownTimer.this.setOverlayVisible(true);
                            if (CountdownTimer.this.playSound && CountdownTimer.this.sound != null) {
                                CountdownTimer.this.sound.play();
                            }
                            // onViewCreated must already have run, because the view and animation
                            // are used here without checks.
                            CountdownTimer.this.countdownView.setImageResource(CountdownTimer.this.iconIds[CountdownTimer.this.remainingSeconds - 1]);
                            CountdownTimer.this.countdownView.clearAnimation();
                            CountdownTimer.this.countdownView.startAnimation(CountdownTimer.this.numberAnim);
                            // The self-repost happens before the decrement below, but the
                            // decrement still lands before the repost fires.
                            CountdownTimer.this.handler.postDelayed(this, 1000);
                        } else {
                            CountdownTimer.this.countdownView.clearAnimation();
                            CountdownTimer.this.setOverlayVisible(false);
                            // The listener is called on the Handler's thread.
                            CountdownTimer.this.listener.onCountdownFinished(CountdownTimer.this.countdownMode);
                        }
                        CountdownTimer.this.remainingSeconds--;
                    }
                };
            }
            this.handler.post(this.countdownTask);
            return;
        }
        // For mode 0 the listener is called at once on the caller's thread. No overlay, sound or
        // stored state is touched.
        countdownListener.onCountdownFinished(mode);
    }

    private void releaseSound() {
        SoundEffectPlayer soundEffectPlayer = this.sound;
        if (soundEffectPlayer != null) {
            soundEffectPlayer.release();
        }
    }

    private void setOverlayVisible(final boolean isVisible) {
        // On the main thread the visibility is set directly; from any other thread it is posted to
        // the Handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.countdownView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        } else {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    CountdownTimer.this.countdownView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    public void setCountdownIcons(int[] icons) {
        // An array of the wrong length is ignored and the current icons stay.
        if (icons.length == countdownIcons.length) {
            this.iconIds = icons;
        }
    }

    @Override
    public void attach(NodeGraph nodeGraph) {
        this.cameraComponent = nodeGraph;
    }

    @Override
    public void onActivityCreated(CameraContainer container, Bundle bundle) {
        // Loaded from the container's context each time the activity is created.
        this.sound = new SoundEffectPlayer(container.getContext(), R.raw.countdown);
    }

    @Override
    public void onViewCreated(CameraContainer container, Bundle bundle) {
        // A missing view stops setup with IllegalArgumentException, since every tick draws into
        // this view.
        this.countdownView = (ImageView) container.findView(this.viewId);
        if (this.countdownView != null) {
            this.numberAnim = AnimationUtils.loadAnimation(container.getContext(), R.anim.camerakit_countdown_number_hint);
            // The overlay starts hidden and appears only on the first tick.
            setOverlayVisible(false);
            return;
        }
        throw new IllegalArgumentException("you must set a correct 'countdownAnimViewId' for CameraDelayedShotComponent");
    }

    @Override
    public void onActivityPaused(CameraContainer container) {
        // Pending ticks are removed in onActivityPaused so that none fires after the container is torn
        // down.
        cancel();
    }

    @Override
    public void onActivityDestroyed(CameraContainer container) {
        // The player is released but the field keeps it.
        releaseSound();
    }

    @Override
    public void onPreviewStopped() {
        // Only the view is hidden here; removing posted ticks is left to cancel().
        setOverlayVisible(false);
    }
}
