/*
 * Runs an exposure-compensation slider over the camera preview, fed by the camera and lifecycle
 * callbacks it receives. onCreate(container, state) loads the thumb drawables and text colors,
 * onStart(container, state) looks up the views, and onCameraOpenSuccess stores the camera and its
 * info, which most other paths need. After preview starts, exposure is set to the minimum
 * compensation plus the stored slider progress, with separate progress kept for preview and
 * non-preview states. A downward swipe shows the bar and dragging updates exposure and the value
 * label. A delayed handler message hides the bar two seconds after the last show or touch release.
 */
package com.seldaro.makeupcamera.component;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.seldaro.library.camera.CameraContainer;
import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.library.camera.listener.BaseCallback;
import com.seldaro.library.camera.listener.CameraActivityListener;
import com.seldaro.library.camera.listener.CameraLifecycleListener;
import com.seldaro.library.camera.listener.GestureListener;
import com.seldaro.library.util.system.ResourceUtils;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class ExposureBarController implements
        GestureListener,
        CameraActivityListener,
        CameraLifecycleListener,
        BaseCallback {

    private NodeGraph cameraListener;

    /**
     * Registers this instance with the camera builder as a component; this is the only place the
     * object is handed to the camera framework.
     */
    public ExposureBarController(MTCamera.Builder listenerRegistry) {
        listenerRegistry.addComponent(this);
    }

    private ViewGroup container;

    private SeekBar seekBar;

    private TextView valueText;

    /**
     * Index 0 is used when the slider sits at zero compensation and index 1 at any other value;
     * textColors uses the same indexing.
     */
    private Drawable[] thumbDrawables;

    private int[] textColors;

    /**
     * First layer of the seek bar's progress drawable, recolored together with the label so both
     * match the current state.
     */
    private ColorDrawable thumbColor;

    /**
     * Progress is kept separately for preview and capture mode. Null means not yet set;
     * onCreate(container, state) clears both values.
     */
    private Integer previewProgress;

    private Integer captureProgress;

    /**
     * Pixel distance the value label can travel, computed on the first progress change and then
     * cached; 0 means not yet measured.
     */
    private int exposureRange;

    /**
     * Volatile, so a change made through setGestureEnabled on one thread is seen on another; it
     * gates both swipes and showExposureBar.
     */
    private volatile boolean enabled = true;

    private MTCamera camera;

    private MTCamera.CameraInfo cameraParams;

    private boolean isPreviewMode() {
        return camera.isPreviewing();
    }

    private boolean hasCameraParams() {
        return cameraParams != null && cameraParams.isExposureSupported();
    }

    /**
     * Chooses the preview or capture slot from the camera's previewing state at call time, so
     * reads and writes land in whichever slot matches that state.
     */
    private Integer getStoredProgress() {
        return isPreviewMode() ? previewProgress : captureProgress;
    }

    private void storeProgress(int value) {
        if (isPreviewMode()) {
            previewProgress = value;
        } else {
            captureProgress = value;
        }
    }

    /**
     * Needs both the camera's current info and a cached cameraParams that reports exposure
     * support. Example: with min -4, max 4 and nothing stored, progress becomes 4, the slider max
     * 8 and exposure 0; a stored 6 gives exposure +2.
     */
    private void applyCameraProgress(MTCamera camera) {
        if (camera == null  || !camera.isCameraOpened()) {
            return;
        }
        MTCamera.CameraInfo cp = camera.getCameraInfo();
        if (cp != null && hasCameraParams()) {
            int max = cp.getMaxExposureCompensation();
            int min = cp.getMinExposureCompensation();
            Integer storedProgress = getStoredProgress();
            if (storedProgress == null) {
                storedProgress = -min;
                storeProgress(-min);
            }
            // Max must be set before progress, or a progress above the old max would be clamped.
            // setProgress also notifies seekBarListener when the value changes, which applies the
            // same exposure again and refreshes the label.
            seekBar.setMax(max - min);
            seekBar.setProgress(storedProgress);
            camera.setExposure(min + storedProgress);
        }
    }

    /**
     * Removing first keeps at most one copy of hideRunnable queued; it only acts when a swipe has
     * left hideScheduled set.
     */
    private void scheduleHide() {
        // Re-post the pending check so it runs once on the handler thread.
        handler.removeCallbacks(hideRunnable);
        handler.post(hideRunnable);
    }

    /**
     * Despite its name this shows the bar. getAndSet consumes the flag, so a swipe deferred by
     * onSwipe leads to exactly one show, on the handler's thread.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (hideScheduled.getAndSet(false)) {
                showExposureBar();
            }
        }
    };

    /**
     * Set by onSwipe when focus or metering is supported; cleared by hideRunnable or
     * onPreviewStopped.
     */
    private AtomicBoolean hideScheduled = new AtomicBoolean(false);

    /**
     * Holds the controller weakly so a pending delayed message does not keep it alive.
     * handleMessage ignores msg.what: any message hides the label, dims the slider to 60% opacity
     * and hides the whole bar.
     */
    public static class ExposureBarHandler extends Handler {

        private WeakReference<ExposureBarController> controller;

        public ExposureBarHandler(ExposureBarController controller) {
            this.controller = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            ExposureBarController ols = this.controller.get();
            if (ols == null) {
                return;
            }
            ols.valueText.setVisibility(View.GONE);
            ols.seekBar.setAlpha(0.6f);
            ols.hideExposureBar();
        }
    }

    private ExposureBarHandler handler = new ExposureBarHandler(this);

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Progress changes before onCameraOpenSuccess are dropped entirely, storage included,
            // so a later applyCameraProgress starts from the earlier or default value.
            if (camera == null || cameraParams == null) {
                return;
            }
            updateValueText(camera, cameraParams, progress);
            updateThumbMargin(progress);
            storeProgress(progress);
            // Progress equal to -min is zero compensation. With min -4, progress 4 uses the
            // original color and thumb; any other progress uses the alternate pair.
            if (progress == -cameraParams.getMinExposureCompensation()) {
                valueText.setTextColor(textColors[0]);
                ExposureBarController.this.seekBar.setThumb(thumbDrawables[0]);
                thumbColor.setColor(textColors[0]);
            } else {
                valueText.setTextColor(textColors[1]);
                ExposureBarController.this.seekBar.setThumb(thumbDrawables[1]);
                thumbColor.setColor(textColors[1]);
            }
        }

        private void updateValueText(MTCamera camera, MTCamera.CameraInfo cameraProxy, int progress) {
            // Progress counts up from the minimum, so with min -4 a progress of 6 shows "2" and
            // sets exposure +2.
            int pos = cameraProxy.getMinExposureCompensation() + progress;
            String posStr = (pos + "");
            valueText.setText(posStr);
            camera.setExposure(pos);
        }

        // Maps progress to a top margin so the label follows the thumb. With max 8 and
        // exposureRange 400, progress 8 gives margin 0 and progress 2 gives (8-2)*400/8 = 300.
        private void updateThumbMargin(int progress) {
            if (exposureRange == 0) {
                exposureRange = (int) (ResourceUtils.getDimension2(R.dimen.camera_exposure_seek_bar_height)
                        - seekBar.getPaddingLeft() - seekBar.getPaddingRight());
            }
            int range = seekBar.getMax();
            int topMargin = (int) ((range - progress) * exposureRange * 1.0f / range);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) valueText
                    .getLayoutParams();
            layoutParams.topMargin = topMargin;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Touch start shows the label, restores full opacity and cancels any pending hide so
            // the bar stays while dragging; releasing schedules the hide 2000 ms later.
            valueText.setVisibility(View.VISIBLE);
            ExposureBarController.this.seekBar.setAlpha(1F);
            handler.removeMessages(0);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            handler.sendEmptyMessageDelayed(0, 2000);
        }

    };

    @Override
    public void onScale(float v) {

    }

    @Override
    public void onFocusPoint(PointF pointF, MotionEvent motionEvent) {

    }

    @Override
    public void onAspectRatioChanged(MTCamera.AspectRatio aspectRatio) {

    }

    @Override
    public void beforeAspectRatioChanged(MTCamera.AspectRatio aspectRatio, MTCamera.AspectRatio aspectRatio1) {

    }

    @Override
    public void beforeCameraStartPreview(MTCamera.CameraInfo cameraProxy) {

    }

    @Override
    public void onCameraMessage(String eventName) {

    }

    @Override
    public void onFirstFrameAvailable() {

    }

    @Override
    public boolean onTouchStart(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onCameraClosed() {

    }

    @Override
    public void onTouchEnd(MotionEvent motionEvent) {

    }

    @Override
    public boolean onTouchCancel(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onTouchSequence(MotionEvent motionEvent, MotionEvent motionEvent1, MotionEvent motionEvent2) {
        return false;
    }

    @Override
    public boolean isGestureEnabled() {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onMove(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public boolean onDrag(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public boolean onLongPress(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onReset() {

    }

    @Override
    public boolean onZoom(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public boolean onHover(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1) {
        return false;
    }

    @Override
    public void onSwipe(MotionEvent motionEvent, MotionEvent motionEvent1, boolean topDown) {
        // Only downward swipes act, and only while the camera is open, not busy and gestures are
        // enabled.
        if (!topDown || camera == null || !camera.isCameraOpened() || camera.isCameraBusy() || !enabled) {
            return;
        }
        if (cameraParams != null) {
            // Hide now and show again once the camera reports back.
            if (cameraParams.isFocusSupported() || cameraParams.isMeteringSupported()) {
                handler.removeCallbacks(hideRunnable);
                hideExposureBar();
                hideScheduled.set(true);
                return;
            }
        }
        // Without focus or metering support the bar is shown right away.
        showExposureBar();
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public boolean onScaleBegin(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public boolean onPinch(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public boolean onRotate(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    /**
     * Until this runs, camera and cameraParams are null, and the slider listener, swipe handling
     * and showExposureBar all return early.
     */
    @Override
    public void onCameraOpenSuccess(MTCamera camera, MTCamera.CameraInfo cameraParams) {
        this.camera = camera;
        this.cameraParams = cameraParams;
    }

    @Override
    public void attach(NodeGraph cameraContext) {
        this.cameraListener = cameraContext;
    }

    @Override
    public void onCameraCreated(MTCamera camera) {

    }

    @Override
    public void onCameraDestroyed(MTCamera camera) {

    }

    @Override
    public void onCameraStarted(MTCamera camera) {
        // Start and stop both post hideRunnable, which shows the bar only when a deferred swipe is
        // pending.
        scheduleHide();
    }

    @Override
    public void onCameraStopped(MTCamera camera) {
        scheduleHide();
    }

    @Override
    public void onCreate(CameraContainer container) {

    }

    @Override
    public void onCreate(CameraContainer container, Bundle savedInstanceState) {
        Context context = container.getContext();
        if (context == null) {
            return;
        }
        // This must run before onStart(container, state), which reads textColors[0].
        thumbDrawables = new Drawable[] {
                context.getResources().getDrawable(R.drawable.camera_exposure_seek_bar_thumb_original),
                context.getResources().getDrawable(R.drawable.camera_exposure_seek_bar_thumb)
        };

        textColors = new int[] {
                context.getResources().getColor(R.color.camera_exposure_tv_original),
                context.getResources().getColor(R.color.camera_exposure_tv)
        };

        // Clearing both slots makes the next applyCameraProgress start again at zero compensation.
        previewProgress = null;
        captureProgress = null;
    }

    @Override
    public void onStart(CameraContainer container) {

    }

    @Override
    public void onStart(CameraContainer container, Bundle savedInstanceState) {
        this.container = (ViewGroup) container.findView(R.id.camera_exposure_ll);
        // The bar starts hidden and appears only through showExposureBar.
        this.container.setVisibility(View.GONE);
        seekBar = (SeekBar) container.findView(R.id.camera_exposure_seek_bar);
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        LayerDrawable layerDrawable = (LayerDrawable) seekBar.getProgressDrawable();
        // mutate() gives this seek bar its own drawable state, so recoloring it leaves other users
        // of the same resource unchanged.
        thumbColor = (ColorDrawable) layerDrawable.getDrawable(0).mutate();
        thumbColor.setColor(textColors[0]);
        valueText = (TextView) container.findView(R.id.camera_exposure_tv);
    }

    @Override
    public void onCameraError(String reason) {

    }

    @Override
    public void onResume(CameraContainer container) {

    }

    @Override
    public void onResume(CameraContainer container, Bundle savedInstanceState) {

    }

    @Override
    public void onPause(CameraContainer container) {

    }

    @Override
    public void onStop(CameraContainer container) {

    }

    public void setGestureEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Each call restarts the two-second hide timer. It needs the views from onStart and exposure
     * support in cameraParams.
     */
    public void showExposureBar() {
        if (!enabled || !hasCameraParams()) {
            return;
        }
        container.setVisibility(View.VISIBLE);
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 2000);
    }

    public void hideExposureBar() {
        container.setVisibility(View.GONE);
    }

    @Override
    public void onAutoFocusStart(MTCamera camera) {

    }

    /**
     * Compares progress with the zero-compensation point. With min -4, progress 4 returns 0,
     * progress 2 returns 1 and progress 7 returns 2; -1 means exposure is unsupported or its info
     * is absent.
     */
    public int getSelectedIndex() {
        if (hasCameraParams()) {
            int len = -cameraParams.getMinExposureCompensation();
            int progress = seekBar.getProgress();
            return progress > len ? 2 : (progress < len ? 1 : 0);
        }
        return -1;
    }

    @Override
    public void onAutoFocusSuccess(MTCamera camera) {

    }

    public void onAutoFocusFailed() {

    }

    @Override
    public void afterCameraStartPreview() {
        // Reapplies the saved progress once preview has started so exposure and slider agree.
        applyCameraProgress(camera);
    }

    @Override
    public void onPreviewStopped() {
        // Dropping the flag and any queued hideRunnable keeps a later camera start or stop from
        // showing the bar. The hide itself is posted so it runs on the handler's thread.
        hideScheduled.set(false);
        handler.removeCallbacks(hideRunnable);
        handler.post(new Runnable() {
            @Override
            public void run() {
                hideExposureBar();
            }
        });
    }

    @Override
    public void onAutoFocusCanceled(MTCamera camera) {

    }

    public void onShutter() {

    }
}
