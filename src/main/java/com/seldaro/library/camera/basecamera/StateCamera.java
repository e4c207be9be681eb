/*
 * Wraps a CameraController in a string-based state machine and queues camera commands so each runs
 * only once the state allows it. Public commands such as open, start, stop and close wrap their
 * work in a CameraAction and post it to the base camera's handler. On that thread the
 * ActionExecutor polls the queue head until the action becomes enabled or times out. Callbacks
 * from the base camera move the state field, which in turn enables the next queued action. State
 * checks and transitions share the StateCamera monitor, and ParameterEditor batches parameter
 * writes that apply only while the camera can be closed.
 */
package com.seldaro.library.camera.basecamera;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.focus.AutoFocusController;
import com.seldaro.library.camera.util.Logger2;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 封装了多线程中Camera的调用
 */
public class StateCamera implements CameraController, CameraController.RecordingListener, CameraController.ErrorListener,
        CameraController.StateListener, CameraController.ZoomListener {
    private static final String TAG = "StateCamera";

    /**
     * The state field only ever holds one of these constants, because setState is private and
     * every call passes one of them; checks compare them with equals.
     */
    private static final String IDLE = "IDLE";
    private static final String OPENING = "OPENING";
    private static final String OPENED = "OPENED";
    private static final String PREPARED = "PREPARED";
    private static final String STARTING_PREVIEW = "STARTING_PREVIEW";
    private static final String PREVIEWING = "PREVIEWING";
    private static final String CAPTURING = "CAPTURING";
    private static final String CLOSING = "CLOSING";
    private static final String STOPPING_PREVIEW = "STOPPING_PREVIEW";
    private static final String FOCUSING = "FOCUSING";

    /**
     * Only PREPARED can step back to OPENED; from any other state nothing changes and an error is
     * logged when logging is on.
     */
    @Override
    public void backToOpened() {
        if (isInState(PREPARED)) {
            setState(OPENED);
        } else {
            if (Logger2.isEnabled()) {
                Logger2.e(TAG, "try to back to opened,but current state is " + state.get());
            }
        }
    }

    @Override
    public void beforeCameraStopPreview(CameraController camera) {
        synchronized (StateCamera.this) {
        }
    }

    /**
     * Finishes a stop started by cancelFocus: STOPPING_PREVIEW becomes PREPARED, so a queued start
     * action can run again. Any other state is left alone.
     */
    @Override
    public void afterCameraStopPreview(CameraController camera) {
        synchronized (StateCamera.this) {
            if (STOPPING_PREVIEW.equals(state.get())) {
                setState(PREPARED);
            }
        }
    }

    /**
     * Recording is tracked as FOCUSING, and only when recording starts from PREVIEWING. Both
     * states still count as previewing for stop, capture and focus checks.
     */
    @Override
    public void onRecordingStarted() {
        synchronized (StateCamera.this) {
            if (PREVIEWING.equals(state.get())) {
                setState(FOCUSING);
            }
        }
    }

    /**
     * Pause, resume and stop of recording each return FOCUSING to PREVIEWING and leave other
     * states untouched.
     */
    @Override
    public void onRecordingPaused() {
        synchronized (StateCamera.this) {
            if (FOCUSING.equals(state.get())) {
                setState(PREVIEWING);
            }
        }
    }

    @Override
    public void onRecordingResumed() {
        synchronized (StateCamera.this) {
            if (FOCUSING.equals(state.get())) {
                setState(PREVIEWING);
            }
        }
    }

    @Override
    public void onRecordingStopped() {
        synchronized (StateCamera.this) {
            if (FOCUSING.equals(state.get())) {
                setState(PREVIEWING);
            }
        }
    }

    /**
     * Closing ends in IDLE from any state, which enables a queued changeBaseCamera action.
     */
    @Override
    public void onCameraClosed(CameraController camera) {
        synchronized (StateCamera.this) {
            setState(IDLE);
        }
    }

    /**
     * Any successful preview start sets PREVIEWING, whatever the state was.
     */
    @Override
    public void afterCameraStartPreview(CameraController camera) {
        synchronized (StateCamera.this) {
            setState(PREVIEWING);
        }
    }

    @Override
    public void beforeCameraStartPreview(CameraController camera) {
        synchronized (StateCamera.this) {
        }
    }

    /**
     * Moves OPENING to OPENED. The open action sets OPENING before it calls the base camera.
     */
    @Override
    public void onCameraOpenSuccess(CameraController camera, MTCamera.CameraInfo newInfo) {
        synchronized (StateCamera.this) {
            setState(OPENED);
        }
    }

    /**
     * PREPARED is reached only through this callback, an error, a stop or backToOpened's reverse
     * step. startFocus waits for it.
     */
    @Override
    public void onFocusChanged(CameraController camera) {
        synchronized (StateCamera.this) {
            setState(PREPARED);
        }
    }

    /**
     * A failed open drops straight to IDLE, so the camera is not seen as closable and parameter
     * edits are refused.
     */
    @Override
    public void onCameraOpenFailed(final CameraController camera, String message) {
        synchronized (StateCamera.this) {
            setState(IDLE);
        }

    }

    /**
     * Rolls back a failed transition. A failed start returns to PREPARED and a failed stop returns
     * to PREVIEWING. Other ids leave the state as it is.
     */
    @Override
    public void onError(String errorId) {
        synchronized (StateCamera.this) {
            switch (errorId) {
                case "START_PREVIEW_ERROR":
                    setState(PREPARED);
                    break;
                case "STOP_PREVIEW_ERROR":
                    setState(PREVIEWING);
                    break;
                default:
            }
        }
    }

    @Override
    public void onWarning(String warningId) {
    }

    @Override
    public void onPictureSizeChanged(MTCamera.PictureSize pictureSizeChanged) {

    }

    @Override
    public void onPreviewSizeChanged(MTCamera.PreviewSize pictureSizeChanged) {

    }

    @Override
    public void onInfo(String infoId) {
        //do nothing
    }

    @Override
    public void onJpegPictureTaken(MTCamera.PictureInfo previewSize) {
        synchronized (StateCamera.this) {
        }
    }

    @Override
    public void beforeTakePicture() {
        synchronized (StateCamera.this) {
        }
    }

    @Override
    public void onTakePictureFailed() {
        synchronized (StateCamera.this) {
        }
    }

    /**
     * Ends a capture begun by setAutoFocus, returning CAPTURING (or any state) to PREVIEWING.
     */
    @Override
    public void afterTakePicture() {
        synchronized (StateCamera.this) {
            setState(PREVIEWING);
        }
    }

    /**
     * A queued command. isEnabled is polled on the camera handler thread until it returns true,
     * and execute then runs exactly once.
     */
    public abstract static class CameraAction {
        private long createdTime = System.currentTimeMillis();

        public abstract boolean isEnabled();

        public abstract void execute();

        /**
         * The 1000 ms are counted from when the action was constructed, not from when it reached
         * the queue head. An action created at t that is still disabled when checked at t+1001 ms
         * is dropped.
         */
        public boolean isTimedOut() {
            return System.currentTimeMillis() - createdTime > 1000;
        }
    }

    /**
     * Drains the action queue one head at a time on the camera handler thread. It reposts itself
     * while actions remain, so a disabled head is polled again on each pass and blocks every
     * action behind it.
     */
    public class ActionExecutor implements Runnable {
        /**
         * True while a drain loop is running or posted. It keeps addAction from starting a second
         * loop, and run clears it when the queue empties or no handler is left.
         */
        private volatile AtomicBoolean scheduled = new AtomicBoolean(false);

        private ActionExecutor() {
        }

        @Override
        public void run() {
            CameraAction cameraAction = null;
            try {
                boolean actionEnabled = false;
                long now = System.currentTimeMillis();
                // Only the head is inspected. Actions behind it wait even if they are already
                // enabled.
                cameraAction = actions.peek();
                if (cameraAction != null) {
                    actionEnabled = cameraAction.isEnabled();
                    if (Logger2.isEnabled()) {
                        if (actionEnabled) {
                            Logger2.d(TAG, "check camera action:" + cameraAction.toString() +
                                    " enabled is " + actionEnabled);
                        }
                    }
                    if (actionEnabled) {
                        cameraAction.execute();
                        // execute may have emptied the queue, for example through clearActions.
                        // The check keeps removeFirst from throwing on an empty deque or removing
                        // an action that was queued later.
                        if (actions.contains(cameraAction)) {
                            actions.removeFirst();
                        }
                    } else if (cameraAction.isTimedOut()) {
                        if (Logger2.isEnabled()) {
                            Logger2.w(TAG, "Action[" + cameraAction + "] timeout.");
                        }
                        if (actions.contains(cameraAction)) {
                            actions.removeFirst();
                        }
                    }
                }
                // Rescheduling goes through the handler rather than a loop, so base camera
                // callbacks posted to the same handler can run in between and change the state
                // that isEnabled reads.
                Handler handler = getCameraHandler();
                if (handler != null && !actions.isEmpty()) {
                    handler.post(this);
                } else {
                    scheduled.set(false);
                }
                if (Logger2.isEnabled()) {
                    if (actionEnabled) {
                        Logger2.d(TAG, "run ActionExecutor "
                                + "action name:" + cameraAction + " cost time:" + (System.currentTimeMillis() - now)
                        );
                    }

                }
            } catch (Exception e) {
                if (Logger2.isEnabled()) {
                    Logger2.d(TAG, " camera action error:", e);
                }
                // A failing action is removed by identity so it cannot throw again on every pass.
                // The loop then continues exactly as in the normal path.
                if (cameraAction != null) {
                    actions.remove(cameraAction);
                }
                Handler handler = getCameraHandler();
                if (handler != null && !actions.isEmpty()) {
                    handler.post(this);
                } else {
                    scheduled.set(false);
                }
            }
        }
    }

    /**
     * Every delegating call goes to this camera. It is replaced only by bindBaseCameraListeners.
     */
    private CameraController baseCamera;
    /**
     * Touched by addAction and the executor only on the camera handler thread. clearActions may
     * clear it from the caller's thread.
     */
    private ArrayDeque<CameraAction> actions = new ArrayDeque<>();
    private ActionExecutor executor = new ActionExecutor();
    /**
     * Starts at IDLE. It is changed only through setState, mostly inside synchronized blocks on
     * this object.
     */
    private volatile AtomicReference<String> state = new AtomicReference<>(IDLE);

    /**
     * Registers this object as the base camera's error, state, zoom and recording listener, so
     * that camera's callbacks drive the state machine.
     */
    public StateCamera(CameraController baseCamera) {
        bindBaseCameraListeners(baseCamera);
    }

    /**
     * The swap is queued and waits until the state is IDLE, meaning the current camera is closed
     * or never opened. The action is posted through the current camera's handler, and the callback
     * runs on that thread after rebinding.
     */
    public void changeBaseCamera(final CameraController newCamera, final Runnable callback) {
        synchronized (this) {
            addAction(new CameraAction() {
                @Override
                public boolean isEnabled() {
                    return isInState(IDLE);
                }

                @Override
                public void execute() {
                    if (Logger2.isEnabled()) {
                        Logger2.d(TAG, "Execute change baseCamera action.");
                    }
                    bindBaseCameraListeners(newCamera);
                    if (callback != null) {
                        callback.run();
                    }
                }

                @Override
                public String toString() {
                    return "Change BaseCamera";
                }
            });
        }
    }

    private void bindBaseCameraListeners(CameraController baseCamera) {
        this.baseCamera = baseCamera;
        this.baseCamera.addErrorListener(this);
        this.baseCamera.addStateListener(this);
        this.baseCamera.addZoomListener(this);
        this.baseCamera.addRecordingListener(this);
    }

    /**
     * With no arguments this returns true. isInState returns false in the same case.
     */
    public boolean isNotInState(String... state) {
        for (String s : state) {
            if (s.equals(this.state.get())) {
                return false;
            }
        }
        return true;
    }

    public boolean isInState(String... state) {
        for (String s : state) {
            if (this.state.get().equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adding happens inside a posted runnable so the deque is changed on the handler thread. When
     * getCameraHandler returns null, the action is silently dropped.
     */
    private void addAction(final CameraAction cameraAction) {
        Handler handler = getCameraHandler();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (Logger2.isEnabled()) {
                        Logger2.d(TAG, "addCameraAction :" + cameraAction.toString() + "  curr state:" + state.get());
                    }
                    actions.add(cameraAction);
                    // Starts the executor synchronously inside this runnable when no loop is
                    // active. Otherwise the running loop picks the new action up later.
                    if (!executor.scheduled.get()) {
                        executor.scheduled.set(true);
                        executor.run();
                    }
                }
            });
        }
    }

    /**
     * removeCallbacksAndMessages(null) removes every pending post on the camera handler, including
     * queued addAction runnables, a rescheduled executor pass and focusAt posts. Resetting
     * scheduled lets the next addAction start a fresh loop.
     */
    public void clearActions() {
        synchronized (this) {
            actions.clear();
            getCameraHandler().removeCallbacksAndMessages(null);
            executor.scheduled.set(false);
        }
    }

    /**
     * Gives the same result as isStoppable, isCapturable, isPreviewingOrFocusingState and
     * isPreviewingOrFocusingSynced: true only in PREVIEWING or FOCUSING.
     */
    private boolean isPreviewingOrFocusingLocked() {
        synchronized (this) {
            return isInState(PREVIEWING, FOCUSING);
        }
    }

    /**
     * True in OPENED, PREPARED, STARTING_PREVIEW, PREVIEWING, CAPTURING, STOPPING_PREVIEW and
     * FOCUSING. isStartable applies the identical test.
     */
    public boolean isClosable() {
        synchronized (this) {
            return isNotInState(IDLE, OPENING, CLOSING);
        }
    }

    public boolean isStoppable() {
        synchronized (this) {
            return isInState(PREVIEWING, FOCUSING);
        }
    }

    public boolean isCapturable() {
        synchronized (this) {
            return isInState(PREVIEWING, FOCUSING);
        }
    }

    public boolean isStartable() {
        synchronized (this) {
            return isNotInState(IDLE, OPENING, CLOSING);
        }
    }

    public boolean isPrepared() {
        synchronized (this) {
            return isInState(PREPARED);
        }
    }

    /**
     * Everything past opening except the start, stop and close transitions.
     */
    public boolean isFocusable() {
        synchronized (this) {
            return isInState(OPENED, PREPARED, PREVIEWING, FOCUSING, CAPTURING);
        }
    }

    public boolean isIdleOrOpening() {
        synchronized (this) {
            return isInState(IDLE, OPENING);
        }
    }

    /**
     * PREPARED is the one opened state left out, so format changes are ignored between a stop and
     * the next start.
     */
    public boolean isOpenedOrPreviewing() {
        synchronized (this) {
            return isInState(OPENED, STARTING_PREVIEW, PREVIEWING, CAPTURING, FOCUSING, STOPPING_PREVIEW);
        }
    }

    /**
     * Despite the name, this also returns true while PREVIEWING or FOCUSING.
     */
    public boolean isOpenedOrPrepared() {
        synchronized (this) {
            return isInState(OPENED, PREPARED) || isInState(PREVIEWING, FOCUSING);
        }
    }

    /**
     * True in the transient states that wait on a base camera callback to finish.
     */
    public boolean isBusy() {
        synchronized (this) {
            return isInState(OPENING, STARTING_PREVIEW, STOPPING_PREVIEW, CAPTURING, CLOSING);
        }
    }

    public boolean isPreviewingOrFocusingState() {
        synchronized (this) {
            return isInState(PREVIEWING, FOCUSING);
        }
    }

    public boolean isPreviewingOrFocusingSynced() {
        synchronized (this) {
            return isInState(PREVIEWING, FOCUSING);
        }
    }

    private boolean isPreviewingForStop() {
        return isPreviewingOrFocusingLocked();
    }

    /**
     * Not synchronized itself. Callers inside this class mostly hold the monitor, but queued
     * actions call it from the handler thread without it.
     */
    private void setState(String newState) {
        if (Logger2.isEnabled()) {
            Logger2.d(TAG, "Camera state change from " + state.get() + " to " + newState);
        }
        state.set(newState);
    }

    public String getCurrentState() {
        return state.get();
    }

    /**
     * Every queue operation depends on this handler. A base camera that returns null here makes
     * addAction and postRunnable do nothing.
     */
    @Override
    public Handler getCameraHandler() {
        return baseCamera.getCameraHandler();
    }

    @Override
    public void startPreview2() {
        if (baseCamera != null) {
            baseCamera.startPreview2();
        }
    }

    @Override
    public void stopPreview2() {
        if (baseCamera != null) {
            baseCamera.stopPreview2();
        }
    }

    @Override
    public boolean hasCurrentCamera() {
        synchronized (this) {
            return baseCamera.hasCurrentCamera();
        }
    }

    /**
     * Queued with the default 1000 ms timeout, so it is dropped if previewing or focusing is not
     * reached within about a second of this call.
     */
    @Override
    public void pausePreview() {
        addAction(new CameraAction() {
            @Override
            public boolean isEnabled() {
                return isPreviewingForStop();
            }

            @Override
            public void execute() {
                baseCamera.pausePreview();
            }
        });
    }

    @Override
    public void resumePreview() {
        addAction(new CameraAction() {
            @Override
            public boolean isEnabled() {
                return isPreviewingOrFocusingLocked();
            }

            @Override
            public void execute() {
                baseCamera.resumePreview();
            }

            // Always timed out, so the action gets one try when it reaches the head. If previewing
            // has not begun, it is discarded on the first pass instead of waiting.
            @Override
            public boolean isTimedOut() {
                return true;
            }

            @Override
            public String toString() {
                return "tryClosePreviewCallbackWithBuffer";
            }
        });
    }


    @Override
    public boolean isBackCamera() {
        synchronized (this) {
            return baseCamera.isBackCamera();
        }
    }

    @Override
    public boolean isFrontCamera() {
        synchronized (this) {
            return baseCamera.isFrontCamera();
        }
    }

    @Override
    public boolean hasBackCamera() {
        synchronized (this) {
            return baseCamera.hasBackCamera();
        }
    }

    @Override
    public boolean hasFrontCamera() {
        synchronized (this) {
            return baseCamera.hasFrontCamera();
        }
    }

    @Override
    public AutoFocusController getCameraInfo() {
        return baseCamera.getCameraInfo();
    }

    @Override
    public int getDisplayOrientation() {
        return baseCamera.getDisplayOrientation();
    }

    public void postRunnable(Runnable runnable) {
        Handler cameraHandler = getCameraHandler();
        if (cameraHandler != null) {
            cameraHandler.post(runnable);
        }
    }

    /**
     * Runs once the camera is in any opened state. CLOSING is set before the base camera closes,
     * and onCameraClosed later sets IDLE.
     */
    @Override
    public void closeCamera() {
        synchronized (this) {
            addAction(new CameraAction() {
                @Override
                public boolean isEnabled() {
                    return isClosable();
                }

                @Override
                public void execute() {
                    if (Logger2.isEnabled()) {
                        Logger2.d(TAG, "Execute close camera action.");
                    }
                    setState(CLOSING);
                    baseCamera.closeCamera();
                }

                @Override
                public String toString() {
                    return "Close Camera";
                }
            });
        }
    }


    /**
     * Waits in the queue until PREPARED, then sets STARTING_PREVIEW and calls the base camera.
     * afterCameraStartPreview or a START_PREVIEW_ERROR later settles the state.
     */
    @Override
    public void startFocus() {
        addAction(new CameraAction() {
            @Override
            public boolean isEnabled() {
                return isPrepared();
            }

            @Override
            public void execute() {
                if (Logger2.isEnabled()) {
                    Logger2.d(TAG, "Execute start preview action.");
                }
                setState(STARTING_PREVIEW);
                baseCamera.startFocus();
            }

            @Override
            public String toString() {
                return "Start Preview";
            }
        });
    }

    /**
     * Waits until PREVIEWING or FOCUSING. afterCameraStopPreview turns the STOPPING_PREVIEW set
     * here into PREPARED, and a STOP_PREVIEW_ERROR restores PREVIEWING.
     */
    @Override
    public void cancelFocus() {
        synchronized (this) {
            addAction(new CameraAction() {
                @Override
                public boolean isEnabled() {
                    return isStoppable();
                }

                @Override
                public void execute() {
                    if (Logger2.isEnabled()) {
                        Logger2.d(TAG, "Execute stop preview action.");
                    }
                    // The state is checked again at execute time because the executor does not
                    // hold the monitor between isEnabled and execute.
                    if (isPreviewingOrFocusingState()) {
                        setState(STOPPING_PREVIEW);
                    }
                    baseCamera.cancelFocus();
                }

                @Override
                public String toString() {
                    return "Stop Preview";
                }
            });
        }
    }

    @Override
    public void addPreviewCallback(CameraController.PreviewCallback callback) {
        baseCamera.addPreviewCallback(callback);
    }

    @Override
    public boolean removePreviewCallback(CameraController.PreviewCallback callback) {
        return baseCamera.removePreviewCallback(callback);
    }

    @Override
    public void addShutterListener(CameraController.ShutterListener listener) {
        baseCamera.addShutterListener(listener);
    }

    @Override
    public void addZoomListener(CameraController.ZoomListener listener) {
        synchronized (this) {
            baseCamera.addZoomListener(listener);
        }
    }

    @Override
    public void addErrorListener(CameraController.ErrorListener errorListener) {
        synchronized (this) {
            baseCamera.addErrorListener(errorListener);
        }
    }

    @Override
    public void addStateListener(CameraController.StateListener stateListener) {
        synchronized (this) {
            baseCamera.addStateListener(stateListener);
        }
    }

    @Override
    public void addRecordingListener(CameraController.RecordingListener listener) {
        synchronized (this) {
            baseCamera.addRecordingListener(listener);
        }
    }

    @Override
    public CameraController.ParamsBuilder getParamsBuilder() {
        return baseCamera.getParamsBuilder();
    }

    /**
     * Enabled in every state, so it runs as soon as every earlier action has executed or timed
     * out.
     */
    @Override
    public void release2() {
        synchronized (this) {
            addAction(new CameraAction() {
                @Override
                public boolean isEnabled() {
                    return true;
                }

                @Override
                public void execute() {
                    baseCamera.release2();
                }

                @Override
                public String toString() {
                    return "Release Camera";
                }
            });
        }
    }

    /**
     * Always enabled, so an open goes ahead regardless of state. Only actions queued ahead of it
     * can delay it.
     */
    @Override
    public void requestOpenCamera(final String cameraId, final long timeMillis) {
        synchronized (this) {
            addAction(new CameraAction() {
                @Override
                public boolean isEnabled() {
                    return true;
                }

                @Override
                public void execute() {
                    setState(OPENING);
                    baseCamera.requestOpenCamera(cameraId, timeMillis);
                }

                @Override
                public String toString() {
                    return "Open Camera";
                }
            });
        }
    }

    /**
     * Takes effect immediately, not through the queue, and is ignored in IDLE, OPENING and
     * CLOSING.
     */
    @Override
    public void setPreviewDisplay(SurfaceHolder surfaceHolder) {
        synchronized (this) {
            if (isStartable()) {
                baseCamera.setPreviewDisplay(surfaceHolder);
                // Removing the surface while PREPARED steps back to OPENED, so a queued start
                // waits until PREPARED is reached again.
                if (surfaceHolder == null) {
                    if (isInState(PREPARED)) {
                        setState(OPENED);
                    }
                }
            }
        }
    }

    @Override
    public void setPreviewTexture(SurfaceTexture surfaceTexture) {
        synchronized (this) {
            if (isStartable()) {
                baseCamera.setPreviewTexture(surfaceTexture);
                if (surfaceTexture == null) {
                    if (isInState(PREPARED)) {
                        setState(OPENED);
                    }
                }
            }
        }
    }

    /**
     * Applied immediately and only in opened or previewing states. In PREPARED the call is
     * ignored.
     */
    @Override
    public void setPreviewFormat(int previewFormat) {
        synchronized (this) {
            if (isOpenedOrPreviewing()) {
                baseCamera.setPreviewFormat(previewFormat);
            }
        }
    }

    /**
     * The state is checked when the posted runnable runs on the handler, not at call time. A tap
     * that arrives before previewing, or after a stop, is dropped.
     */
    @Override
    public void focusAt(final int x, final int y, final Rect cameraRect, final int viewWidth, final int viewHeight,
                        final boolean isMirror, final boolean flip) {
        postRunnable(new Runnable() {
            @Override
            public void run() {
                if (isPreviewingOrFocusingSynced()) {
                    baseCamera.focusAt(x, y, cameraRect, viewWidth, viewHeight, isMirror, flip);
                }
            }
        });
    }

    /**
     * Applied at once rather than queued. It is ignored unless previewing or focusing, and sets
     * CAPTURING before delegating until afterTakePicture restores PREVIEWING.
     */
    @Override
    public void setAutoFocus(int focusMode, boolean forRecord, boolean focusAtOnce) {
        synchronized (this) {
            if (isCapturable()) {
                setState(CAPTURING);
                baseCamera.setAutoFocus(focusMode, forRecord, focusAtOnce);
            }
        }
    }

    @Override
    public void onResume() {
        if (baseCamera != null) {
            baseCamera.onResume();
        }
    }

    @Override
    public void onPause() {
        if (baseCamera != null) {
            baseCamera.onPause();
        }
    }

    @Override
    public String getBackCameraId() {
        synchronized (this) {
            return baseCamera.getBackCameraId();
        }
    }

    @Override
    public String getFrontCameraId() {
        synchronized (this) {
            return baseCamera.getFrontCameraId();
        }
    }

    @Override
    public void setJpegQuality(int jpegQuality) {
        baseCamera.setJpegQuality(jpegQuality);
    }

    @Override
    public void setRotation(int degrees) {
        baseCamera.setRotation(degrees);
    }

    //=================================================================================
    // What the camera controller calls, in its own words, over the methods above.

    /**
     * Collects parameter changes and writes them to the base camera on apply(). Mirror and preview
     * support have no Camera1 parameter, so they are only kept here.
     */
    public class ParameterEditor {
        /**
         * Taken once from the camera bound when the editor is created. A later changeBaseCamera
         * does not redirect this editor.
         */
        private final CameraController.ParamsBuilder builder = baseCamera.getParamsBuilder();
        private Integer rotation;
        private Integer previewFormat;
        private boolean previewSupported = true;
        private Boolean mirrorFlag;
        private Boolean defaultMirror;

        public ParameterEditor setPictureSize(MTCamera.PictureSize size) {
            builder.setPictureSize(size);
            return this;
        }

        public ParameterEditor setPreviewSize(MTCamera.PreviewSize size) {
            builder.setPreviewSize(size);
            return this;
        }

        /**
         * Null flash, focus and fps arguments leave the builder untouched rather than clearing a
         * value.
         */
        public ParameterEditor setFlashMode(String mode) {
            if (mode != null) {
                builder.setFlashMode(mode);
            }
            return this;
        }

        public ParameterEditor setFocusMode(String mode) {
            if (mode != null) {
                builder.setFocusMode(mode);
            }
            return this;
        }

        public ParameterEditor setFpsRange(int[] range) {
            if (range != null) {
                builder.setPreviewFps(range);
            }
            return this;
        }

        public ParameterEditor setExposureValue(int value) {
            builder.setExposureValue(value);
            return this;
        }

        /**
         * Held here and written only in apply, where it goes straight to the base camera instead
         * of into the builder.
         */
        public ParameterEditor setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public ParameterEditor setPreviewFormat(int format) {
            this.previewFormat = format;
            return this;
        }

        public ParameterEditor setPreviewSupported(boolean supported) {
            this.previewSupported = supported;
            return this;
        }

        public ParameterEditor setMirrorFlag(Boolean mirror) {
            this.mirrorFlag = mirror;
            return this;
        }

        public ParameterEditor setDefaultMirror(Boolean mirror) {
            this.defaultMirror = mirror;
            return this;
        }

        public boolean isPreviewSupported() {
            return previewSupported;
        }

        /**
         * An explicit flag wins over the default. For example, mirrorFlag false with defaultMirror
         * true gives false, and if both are null the result is null.
         */
        public Boolean getMirrorFlag() {
            return mirrorFlag != null ? mirrorFlag : defaultMirror;
        }

        /**
         * Refused with false in IDLE, OPENING and CLOSING, before anything is written. Holding the
         * outer monitor keeps the state from changing between the check and the writes.
         */
        public boolean apply() {
            synchronized (StateCamera.this) {
                if (!isClosable()) {
                    return false;
                }
                // Rotation is written before builder.apply, so it stays applied even if
                // builder.apply then returns false.
                if (rotation != null) {
                    baseCamera.setRotation(rotation);
                }
                // The format is only stored in the outer field. It is not passed to the base
                // camera here.
                if (previewFormat != null) {
                    previewFormatValue = previewFormat;
                }
                return builder.apply();
            }
        }
    }

    /**
     * Written and read only through setScreenOrientation and getScreenOrientation. Nothing else in
     * this class reads it.
     */
    private int screenOrientation = 1;
    private int previewFormatValue = 17;

    /**
     * Each call returns a fresh editor with no pending changes, bound to the current base camera's
     * params builder.
     */
    public ParameterEditor edit() {
        return new ParameterEditor();
    }

    public void openCamera(String cameraId, long timeout) {
        requestOpenCamera(cameraId, timeout);
    }

    /**
     * Queued, so it runs only after the camera reaches PREPARED. If it is still waiting after
     * about a second, it is dropped.
     */
    public void startPreview() {
        startFocus();
    }

    public void stopPreview() {
        cancelFocus();
    }

    /**
     * Forwards its arguments in order to setAutoFocus, so it acts only while previewing or
     * focusing and moves the state to CAPTURING.
     */
    public void takePicture(int jpegRotation, boolean mirror, boolean soundEnabled) {
        setAutoFocus(jpegRotation, mirror, soundEnabled);
    }

    public void onStart() {
        startPreview2();
    }

    public void onStop() {
        stopPreview2();
    }

    /**
     * Queued behind any pending actions, and it runs when it reaches the head because it is always
     * enabled.
     */
    public void onDestroy() {
        release2();
    }

    /**
     * Drops both queued actions and every other runnable pending on the camera handler.
     */
    public void clearPendingActions() {
        clearActions();
    }

    public String getState() {
        return getCurrentState();
    }

    public void setSurface(SurfaceHolder holder) {
        setPreviewDisplay(holder);
    }

    public void setSurface(SurfaceTexture texture) {
        setPreviewTexture(texture);
    }

    /** Preview display orientation in degrees (Camera.setDisplayOrientation). */
    public void setDisplayOrientation(int degrees) {
        setPreviewFormat(degrees);
    }

    /** The device's display rotation in degrees. */
    public void setDeviceRotation(int degrees) {
        baseCamera.setJpegQuality(degrees);
    }

    public void setScreenOrientation(int orientation) {
        this.screenOrientation = orientation;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public void addOnPreviewFrameListener(CameraController.PreviewCallback listener) {
        addPreviewCallback(listener);
    }

    public boolean removeOnPreviewFrameListener(CameraController.PreviewCallback listener) {
        return removePreviewCallback(listener);
    }

    /**
     * Unlike the queued commands, this bypasses the action queue. It posts a one-off check, and if
     * the state is PREVIEWING or FOCUSING when that runs, it calls the base camera directly.
     */
    public void startPreviewFrameCallback() {
        postRunnable(new Runnable() {
            @Override
            public void run() {
                if (isPreviewingOrFocusingSynced()) {
                    baseCamera.pausePreview();
                }
            }
        });
    }

    /**
     * Goes through resumePreview's one-shot action, which is discarded if previewing is not under
     * way when it reaches the head.
     */
    public void stopPreviewFrameCallback() {
        resumePreview();
    }

    public boolean hasFrontFacingCamera() {
        return hasFrontCamera();
    }

    public boolean hasBackFacingCamera() {
        return hasBackCamera();
    }

    public String getFrontFacingCameraId() {
        return getFrontCameraId();
    }

    public String getBackFacingCameraId() {
        return getBackCameraId();
    }

    /**
     * The two checks lock separately, so a camera change between them is not excluded.
     */
    public boolean isFrontFacingCameraOpened() {
        return hasCurrentCamera() && isFrontCamera();
    }

    public boolean isBackFacingCameraOpened() {
        return hasCurrentCamera() && isBackCamera();
    }

    /**
     * Judged by state alone, so this stays true through STARTING_PREVIEW, CAPTURING and
     * STOPPING_PREVIEW and turns false once closing begins.
     */
    public boolean isCameraOpened() {
        return isClosable();
    }

    public boolean isPreviewing() {
        return isPreviewingOrFocusingState();
    }

    public boolean isProcessing() {
        return isBusy();
    }

    public boolean canSetSurface() {
        return isStartable();
    }

    public boolean canConfigAspectRatio() {
        return isClosable();
    }

    /**
     * True only in PREPARED, the one state in which the queued start action is enabled.
     */
    public boolean canStartPreview() {
        return isPrepared();
    }

    public boolean canTakePicture() {
        return isCapturable();
    }

    public boolean canFocus() {
        return isFocusable();
    }

    public boolean canSetFlashMode() {
        return isClosable();
    }

    public boolean canSetFocusMode() {
        return isClosable();
    }
}
