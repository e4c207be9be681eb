/*
 * Drives camera focus and metering from two triggers, a delayed request once the preview is ready
 * and a swipe gesture, both funneled into autoFocus2, which calls focusAt on the camera stored by
 * onCameraOpenSuccess. Each request carries a priority, and an accepted touch request locks focus
 * for a set time so lower-priority preview requests are refused until a main-looper message
 * unlocks it. Rectangles from onRectsChanged and the rotation from onIndexSelected are kept to
 * center preview focus and to compute a normalized, rotated focus point. Camera lifecycle
 * callbacks post runnables to the same handler that drive an optional FocusView through start,
 * success, failure and cancel. On each time tick it checks the attached node graph for a
 * ManualFocusListener source and adds a ManualFocusExposure when none is there.
 */
package com.seldaro.library.camera.component.focusmanager;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import com.seldaro.library.camera.CameraContainer;
import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.focus.ManualFocusExposure;
import com.seldaro.library.camera.focus.ManualFocusListener;
import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.library.camera.nodes.SourceNode;
import com.seldaro.library.camera.listener.BaseCallback;
import com.seldaro.library.camera.listener.CameraActivityListener;
import com.seldaro.library.camera.listener.CameraLifecycleListener;
import com.seldaro.library.camera.listener.GestureListener;
import com.seldaro.library.camera.listener.IndexListener;
import com.seldaro.library.camera.listener.RectChangeListener;
import com.seldaro.library.camera.listener.TimeListener;
import com.seldaro.library.camera.util.Logger2;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Automatic focus.
 */

public class AutoFocusManager implements Handler.Callback, GestureListener, CameraActivityListener,
        CameraLifecycleListener, BaseCallback, IndexListener, RectChangeListener, TimeListener {
    private static final String TAG = "MTCameraFocusManager";

    /**
     * The mode strings are compared with equals: FOCUS_AND_METERING turns on both the focus-area
     * and metering-area flags, FOCUS_ONLY and METERING_ONLY turn on one each, and NONE makes
     * onPreviewReady and onSwipe skip the request.
     */
    private static final String MODE_NONE = "NONE";
    private static final String MODE_FOCUS_ONLY = "FOCUS_ONLY";
    private static final String MODE_METERING_ONLY = "METERING_ONLY";
    private static final String MODE_FOCUS_AND_METERING = "FOCUS_AND_METERING";

    /**
     * The what code of the delayed message that lockFocus schedules and handleMessage answers by
     * unlocking; removeMessages uses it so only the newest lock's timer remains queued.
     */
    private static final int MESSAGE_UNLOCK_FOCUS = 23424;

    /**
     * Bound to the main looper, so unlock messages and every posted FocusView callback run on the
     * main thread.
     */
    private final Handler handler;

    private int focusViewId;

    /**
     * viewWidth and viewHeight size the focus view rectangle built around a request point and are
     * also passed to focusAt as its width and height.
     */
    private int viewWidth;

    private int viewHeight;

    /**
     * Decides which areas the preview-ready request sets; NONE means onPreviewReady posts nothing.
     */
    private String previewFocusMode = MODE_NONE;

    /**
     * Passed as showFocusView for preview-ready requests; the constructor fills it from the
     * builder's focusModeAllowed.
     */
    private boolean showFocusViewOnPreview = true;

    private boolean delayedFocusEnabled = true;

    private String secondaryFocusMode = MODE_NONE;

    private boolean previewFocusEnabled = false;

    /**
     * Plays the role of previewFocusMode for swipe requests.
     */
    private String touchFocusMode = MODE_FOCUS_AND_METERING;

    private boolean showFocusViewOnTouch = true;

    private boolean touchFocusEnabled = true;

    private boolean meteringSupported = true;

    /**
     * Milliseconds an accepted touch request keeps focus locked against lower-priority requests.
     */
    private long focusLockDuration = 3000;

    private long focusTimeout = 5000;

    private boolean enabled = true;

    /**
     * Indicates whether the focus is locked.
     */
    private final AtomicBoolean focusLocked = new AtomicBoolean(false);

    /**
     * meteringArea and focusArea are copied from onRectsChanged; focusArea gives the preview focus
     * point and the normalization frame, meteringArea is handed to focusAt.
     */
    private final Rect meteringArea = new Rect();

    private final Rect focusArea = new Rect();

    /**
     * The on-screen rectangle handed to FocusView callbacks; rebuilt only when a request shows the
     * view.
     */
    private final Rect focusViewRect = new Rect();

    /**
     * Priority of the last accepted request, 1 for preview-ready and 4 for touch; it is compared
     * only while focus is locked.
     */
    private int priority = 0;

    private FocusView focusView;

    /**
     * Set when onAutoFocusStart is sent and cleared when the cancel callback is sent, so cancel
     * still reaches a started view even if showFocusView has since turned false.
     */
    private boolean autoFocusing;

    // Top-left (0, 0), bottom-right (1, 1).
    private final PointF focusPoint = new PointF(0, 0);

    /**
     * Degrees from onIndexSelected, used to rotate the normalized focus point.
     */
    private int rotation;

    /**
     * Whether the latest accepted request shows the focus view; posted runnables read it when they
     * run, not when they are posted.
     */
    private boolean showFocusView;

    private boolean focusSucceeded;

    private long lastFocusTime;

    private boolean focusRequested;

    private final Rect meteringRect = new Rect();

    /**
     * camera and autoFocusCallback are both set in onCameraOpenSuccess; until then autoFocus2
     * refuses every request.
     */
    private MTCamera camera;

    private MTCamera.CameraDevice2 autoFocusCallback;

    /**
     * Graph supplied by attach and scanned on each time tick.
     */
    private NodeGraph focusComponents;

    private long lastFocusStart = Long.MIN_VALUE;

    private boolean cancelPending = false;

    /**
     * Collects the view size, view id and modes; any value left unset keeps the same default as
     * the matching manager field.
     */
    public static class FocusManagerBuilder {

        private int focusViewId;

        private int width;

        private int height;

        private String focusMode = MODE_NONE;

        private boolean focusModeAllowed = true;

        private String meteringMode = MODE_NONE;

        private boolean meteringEnabled = false;

        private String touchMode = MODE_FOCUS_AND_METERING;

        private boolean touchEnabled = true;

        private long focusLockDuration = 3000;

        private long focusTimeout = 5000;

        /**
         * Width and height become the manager's viewWidth and viewHeight.
         */
        public FocusManagerBuilder(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public FocusManagerBuilder setFocusViewId(int id) {
            focusViewId = id;
            return this;
        }

        /**
         * The flag decides whether preview-ready requests show the focus view.
         */
        public FocusManagerBuilder setFocusMode(String focusMode, boolean focusModeAllowed) {
            this.focusMode = focusMode;
            this.focusModeAllowed = focusModeAllowed;
            return this;
        }

        /**
         * The flag decides whether touch requests show the focus view; the touch gate checked in
         * onSwipe is a separate field.
         */
        public FocusManagerBuilder setTouchMode(String touchMode, boolean touchEnabled) {
            this.touchMode = touchMode;
            this.touchEnabled = touchEnabled;
            return this;
        }

        public AutoFocusManager build() {
            return new AutoFocusManager(this);
        }
    }

    /**
     * Copies every builder value; no request can succeed until onCameraOpenSuccess has supplied
     * the camera.
     */
    private AutoFocusManager(FocusManagerBuilder builder) {
        handler = new Handler(Looper.getMainLooper(), this);

        focusViewId = builder.focusViewId;

        viewWidth = builder.width;
        viewHeight = builder.height;

        previewFocusMode = builder.focusMode;
        showFocusViewOnPreview = builder.focusModeAllowed;

        secondaryFocusMode = builder.meteringMode;
        previewFocusEnabled = builder.meteringEnabled;

        touchFocusMode = builder.touchMode;
        showFocusViewOnTouch = builder.touchEnabled;

        focusLockDuration = builder.focusLockDuration;
        focusTimeout = builder.focusTimeout;
    }

    public void onFocusModeChanged(String focusMode) {
        // Do nothing.
    }

    public void onTouchModeChanged(String touchMode) {
        // Do nothing.
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // These devices get a delay before focusing once the preview is ready.
    private int getFocusDelay() {
        if (("msm8994".equalsIgnoreCase(Build.BOARD) && "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER))
                || ("msm8916".equalsIgnoreCase(Build.BOARD) && "motorola".equalsIgnoreCase(Build.MANUFACTURER))) {
            // The delay is in milliseconds, the unit that postDelayed in onPreviewReady uses.
            return 300;
        }

        return 0;
    }

    /**
     * Returns true only when the request reaches focusAt. Holds the monitor for the whole call;
     * Java monitors are reentrant, so the nested synchronized unlockFocus does not block. x and y
     * are view coordinates, the two area flags choose what focusAt sets, and showFocusView decides
     * whether the view rectangle is rebuilt and later callbacks fire.
     */
    public boolean autoFocus2(int priority, int x, int y, int width, int height, boolean setFocusArea, boolean setMeteringArea, boolean showFocusView) {
        synchronized (this) {
            MTCamera.CameraDevice2 callback = autoFocusCallback;
            MTCamera camera = this.camera;
            if (callback == null || !enabled || (!callback.isFocusSupported())) {
                // The camera is not ready or the manager is disabled.
                return false;
            }

            // Equal or higher priority always passes. Example: a touch at priority 4 locks focus;
            // a preview request at priority 1 within the lock time returns false here, and once
            // the unlock message fires it goes through and the stored priority drops to 1.
            if (priority < this.priority && focusLocked.get()) {
                // The focus is locked and priority is lower.
                return false;
            }

            if (Logger2.isEnabled()) {
                Logger2.log(TAG, "autoFocus() called with: " + "priority = [" + priority + "], "
                        + "viewX = [" + x + "], viewY = [" + y + "], width = [" + width + "], "
                        + "height = [" + height + "], setFocusArea = ["
                        + setFocusArea + "], setMeteringArea = ["
                        + setMeteringArea + "], " + "showFocusView = [" + showFocusView
                        + "]");
            }

            // An accepted request clears any lock, but the pending unlock message stays queued;
            // only lockFocus replaces it.
            unlockFocus();
            this.priority = priority;
            // Prepare parameters.
            if (showFocusView) {
                updateFocusRect(x, y);
            }
            this.showFocusView = showFocusView;
            // Uses focusArea as last set by onRectsChanged and the current rotation.
            normalizeFocusPoint(x, y);

            // meteringArea here is the Rect field from onRectsChanged, passed along with the view
            // size and both area flags.
            camera.focusAt(x, y, meteringArea, width, height, setFocusArea, setMeteringArea);

            // lastFocusTime and focusRequested record that a request was accepted.
            lastFocusTime = System.currentTimeMillis();
            focusRequested = true;
        }

        return true;
    }

    @Override
    public void onTimeTick(MTCamera camera, long relativeTimestamp) {
        // This runs on every tick and assumes attach has supplied a graph, otherwise it throws a
        // NullPointerException. Once a focus feature is present, no further node is added.
        ArrayList<SourceNode> sourceNodes = getFocusComponents().getSources();
        // The scan visits every source even after a match; one match is enough to skip adding a
        // node.
        boolean sourceExists = false;
        for (int i = 0; i < sourceNodes.size(); i++) {
            if (sourceNodes.get(i) instanceof ManualFocusListener) {
                sourceExists = true;
            }
        }

        // Add the default focus feature if none is present; the camera focuses through it.
        if (!sourceExists) {
            getFocusComponents().addNode(new ManualFocusExposure());
        }
    }

    @Override
    public void onCreate(CameraContainer container) {

    }

    @Override
    public void onCreate(CameraContainer container, Bundle savedInstanceState) {
        // Do nothing.
    }

    @Override
    public void onStart(CameraContainer container) {

    }

    @Override
    public void onStart(CameraContainer container, Bundle savedInstanceState) {
        // The view with focusViewId must implement FocusView or the cast throws
        // ClassCastException; a null result leaves focusView null and every FocusView callback is
        // skipped.
        focusView = (FocusView) container.findView(focusViewId);
    }

    @Override
    public void onStop(CameraContainer container) {

    }

    @Override
    public void onResume(CameraContainer container) {

    }

    @Override
    public void onResume(CameraContainer container, Bundle processedData) {
        // Do nothing.
    }

    @Override
    public void onPause(CameraContainer container) {

    }

    @Override
    public void onDestroy(CameraContainer container) {

    }

    @Override
    public void onIndexSelected(int rotation) {
        // Stored for normalizeFocusPoint; scroll updates are ignored.
        this.rotation = rotation;
    }

    @Override
    public void onIndexScrolled(int rotation) {
        // Do nothing.
    }

    @Override
    public void onRectsChanged(RectF previewRect, boolean focusRectChanged, Rect focusRect,
               boolean meteringRectChanged, Rect meteringRect2) {
        // Only rectangles flagged as changed are copied, so the other keeps its earlier value.
        if (focusRectChanged) {
            focusArea.set(focusRect);
        }

        if (meteringRectChanged) {
            meteringArea.set(meteringRect2);
        }
    }

    /**
     * Centers a viewWidth by viewHeight rectangle on the point. Example: viewWidth 200, viewHeight
     * 100, x 300, y 400 give left 200, top 350, right 400, bottom 450; an odd size loses one pixel
     * to integer halving.
     */
    private void updateFocusRect(int x, int y) {
        int hWidth = viewWidth / 2;
        int hHeight = viewHeight / 2;
        focusViewRect.left = x - hWidth;
        focusViewRect.top = y - hHeight;
        focusViewRect.right = x + hWidth;
        focusViewRect.bottom = y + hHeight;
    }

    /**
     * focusArea needs nonzero width and height, or the float division yields infinity or NaN.
     * Example: focusArea (0, 0, 1000, 2000) and point (250, 500) give (0.25, 0.25); with rotation
     * 90 the matrix maps it to (0.75, 0.25).
     */
    private void normalizeFocusPoint(int x, int y) {
        // Normalize the point within the focus area, then rotate it around the center.
        float fx = (float) (x - focusArea.left) / focusArea.width();
        float fy = (float) (y - focusArea.top) / focusArea.height();
        float[] coord = {fx, fy};
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation, 0.5f, 0.5f);
        matrix.mapPoints(coord);
        focusPoint.set(coord[0], coord[1]);
    }

    /**
     * Only clears the flag; the stored priority is left as is and is ignored while unlocked.
     */
    private void unlockFocus() {
        synchronized (this) {
            if (focusLocked.get()) {
                if (Logger2.isEnabled()) {
                    Logger2.log(TAG, "Unlock focus.");
                }
                focusLocked.set(false);
            }
        }
    }

    /**
     * Removing earlier unlock messages first makes the newest lock's duration win. Example: a
     * touch at 0 ms schedules an unlock at 3000 ms; a second touch at 1000 ms removes it and
     * schedules one at 4000 ms.
     */
    private void lockFocus(long duration) {
        synchronized (this) {
            if (Logger2.isEnabled()) {
                Logger2.log(TAG, "Lock focus: " + duration);
            }

            focusLocked.set(true);
            handler.removeMessages(MESSAGE_UNLOCK_FOCUS);
            handler.sendEmptyMessageDelayed(MESSAGE_UNLOCK_FOCUS, duration);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        synchronized (this) {
            switch (msg.what) {
                case MESSAGE_UNLOCK_FOCUS: {
                    unlockFocus();
                    break;
                }

                default:
                    // Do nothing.
            }
        }

        // Returning false lets the Handler also run its own handleMessage, per the
        // Handler.Callback contract.
        return false;
    }

    @Override
    public void onCameraCreated(MTCamera camera) {
        // Tells the focus view a focus began on focusViewRect, only if the latest request shows
        // the view, and marks autoFocusing so a later cancel is delivered.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (focusView != null && showFocusView) {
                    if (Logger2.isEnabled()) {
                        Logger2.log(TAG, "Callback FocusView.onAutoFocusStart()");
                    }
                    autoFocusing = true;
                    focusView.onAutoFocusStart(focusViewRect);
                }
            }
        });
    }

    public void onCameraDevice(MTCamera.CameraDevice2 camera) {

    }

    @Override
    public void onCameraStarted(MTCamera camera) {
        // focusSucceeded is set even without a view; the success callback needs both a view and a
        // request that shows it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                focusSucceeded = true;
                if (focusView != null && showFocusView) {
                    if (Logger2.isEnabled()) {
                        Logger2.log(TAG, "Callback FocusView.onAutoFocusSuccess()");
                    }
                    focusView.onAutoFocusSuccess(focusViewRect);
                }
            }
        });
    }

    @Override
    public void onCameraStopped(MTCamera camera) {
        // Mirrors onCameraStarted: clears focusSucceeded and reports failure on the same
        // rectangle.
        handler.post(new Runnable() {
            @Override
            public void run() {
                focusSucceeded = false;
                if (focusView != null && showFocusView) {
                    if (Logger2.isEnabled()) {
                        Logger2.log(TAG, "Callback FocusView.onAutoFocusFailed()");
                    }
                    focusView.onAutoFocusFailed(focusViewRect);
                }
            }
        });
    }

    public void onPreviewReady() {
        // Both conditions must hold; getFocusDelay makes the two listed board and maker pairs wait
        // 300 ms, all others post with zero delay.
        if ((!MODE_NONE.equals(previewFocusMode)) && delayedFocusEnabled) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    focusOnPreview();
                }
            }, getFocusDelay());
        }
    }

    /**
     * Focuses at the center of focusArea with priority 1, so it is refused while a touch lock is
     * held. The local booleans shadow the Rect fields of the same names. Example: mode
     * METERING_ONLY gives focusArea false and meteringArea true.
     */
    public void focusOnPreview() {
        int x = focusArea.centerX();
        int y = focusArea.centerY();
        boolean focusArea = MODE_FOCUS_ONLY.equals(previewFocusMode)
                || MODE_FOCUS_AND_METERING.equals(previewFocusMode);
        boolean meteringArea = MODE_METERING_ONLY.equals(previewFocusMode)
                || MODE_FOCUS_AND_METERING.equals(previewFocusMode);
        boolean autoFocusStarted = autoFocus2(1, x, y, viewWidth, viewHeight,
                focusArea, meteringArea, showFocusViewOnPreview);
        if (autoFocusStarted) {
            if (Logger2.isEnabled()) {
                Logger2.log(TAG, "Try to focus on preview ready.");
            }
        }
    }

    @Override
    public void onCameraClosed() {

    }

    @Override
    public void onCameraDestroyed(MTCamera camera) {
        // Cancel fires if the latest request shows the view or a start was sent, and clears
        // autoFocusing so it is sent once per start.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (focusView != null && (showFocusView || autoFocusing)) {
                    autoFocusing = false;
                    if (Logger2.isEnabled()) {
                        Logger2.log(TAG, "Callback FocusView.onAutoFocusCanceled()");
                    }
                    focusView.onAutoFocusCanceled();
                }
            }
        });
    }

    @Override
    public void onCameraOpenSuccess(MTCamera camera, MTCamera.CameraInfo callback) {
        // Setting camera and callback here is what lets autoFocus2 accept requests; the info must
        // be a CameraDevice2 or the cast throws.
        this.camera = camera;
        this.autoFocusCallback = (MTCamera.CameraDevice2) callback;

        this.meteringSupported = callback.isMeteringSupported();
    }

    @Override
    public void onAspectRatioChanged(MTCamera.AspectRatio newRatio) {
        // Do nothing.
    }

    @Override
    public void beforeAspectRatioChanged(MTCamera.AspectRatio oldRatio, MTCamera.AspectRatio newRatio) {
        // Do nothing.
    }

    public void onFocusGained() {

    }

    public void onFocusLost() {

    }

    @Override
    public void afterCameraStartPreview() {

    }

    @Override
    public void onPreviewStopped() {

    }

    public void onCameraOpened() {

    }

    public void onCameraReleased() {

    }

    /**
     * Implemented by the view found in onStart. Every call comes from a runnable posted to the
     * main-looper handler; start, success and failure get focusViewRect, cancel gets no rectangle.
     */
    public interface FocusView {
        void onAutoFocusCanceled();

        void onAutoFocusStart(Rect rect);

        void onAutoFocusSuccess(Rect rect);

        void onAutoFocusFailed(Rect rect);
    }

    @Override
    public boolean isGestureEnabled() {
        return false;
    }

    @Override
    public void onSwipe(MotionEvent downEvent, MotionEvent upEvent, boolean shouldFocus) {
        // Three gates must pass: a mode other than NONE, touchFocusEnabled, and the caller's
        // shouldFocus. The down event's point is used, not where the swipe ended.
        if (!MODE_NONE.equals(touchFocusMode) && touchFocusEnabled && shouldFocus) {
            int x = (int) downEvent.getX();
            int y = (int) downEvent.getY();
            boolean setFocusArea = MODE_FOCUS_ONLY.equals(touchFocusMode)
                    || MODE_FOCUS_AND_METERING.equals(touchFocusMode);
            boolean setMeteringArea = MODE_METERING_ONLY.equals(touchFocusMode)
                    || MODE_FOCUS_AND_METERING.equals(touchFocusMode);
            if (Logger2.isEnabled()) {
                Logger2.log(TAG, "Try to focus on touch.");
            }
            // Priority 4 outranks preview requests; only an accepted request locks, for
            // focusLockDuration milliseconds.
            if (autoFocus2(4, x, y, viewWidth, viewHeight, setFocusArea, setMeteringArea, showFocusViewOnTouch)) {
                lockFocus(focusLockDuration);
            }
        }
    }

    @Override
    public boolean onTouchStart(MotionEvent me) {
        return false;
    }

    @Override
    public void onTouchEnd(MotionEvent me) {
    }

    @Override
    public boolean onDown(MotionEvent me) {
        return false;
    }

    @Override
    public boolean onUp(MotionEvent me) {
        return false;
    }

    @Override
    public boolean onLongPress(MotionEvent me) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent me) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent me) {
        return false;
    }

    public boolean onDoubleTap(MotionEvent me) {
        return false;
    }

    public boolean onDoubleTapEvent(MotionEvent me) {
        return false;
    }

    @Override
    public boolean onTouchCancel(MotionEvent me) {
        return false;
    }

    @Override
    public boolean onHover(MotionEvent me) {
        return false;
    }

    @Override
    public boolean onTouchSequence(MotionEvent finger1, MotionEvent finger2, MotionEvent me) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent from, MotionEvent to) {
        return false;
    }

    @Override
    public boolean onZoom(MotionEvent finger1, MotionEvent finger2, float angle, float angleDelta) {
        return false;
    }

    @Override
    public boolean onScaleBegin(MotionEvent finger1, MotionEvent finger2, float ratio, float angle) {
        return false;
    }

    @Override
    public boolean onRotate(MotionEvent finger1, MotionEvent finger2, float angle, float angleDelta) {
        return false;
    }

    @Override
    public boolean onDrag(MotionEvent finger1, MotionEvent finger2, float drag, float dragAngle) {
        return false;
    }

    @Override
    public boolean onPinch(MotionEvent finger1, MotionEvent finger2, float fingerDistance, float stretch) {
        return false;
    }

    @Override
    public boolean onMove(MotionEvent from, MotionEvent to, float velocity, float angle) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent from, MotionEvent to, float drag, float dragAngle) {
        return false;
    }

    @Override
    public void onFocusPoint(PointF coord, MotionEvent me) {
    }

    @Override
    public void onScale(float scale) {
    }

    /**
     * Returns whatever attach stored, which is null before attach is called.
     */
    public NodeGraph getFocusComponents() {
        return focusComponents;
    }

    @Override
    public void attach(NodeGraph components) {
        // Replaces any earlier graph; the next time tick scans the new one.
        focusComponents = components;
    }

    @Override
    public void onReset() {
    }
}
