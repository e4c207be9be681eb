/*
 * Provides the shared base for camera controllers: a dedicated HandlerThread for camera work, the
 * known and current camera devices, and lists of listeners that the notify methods call. The
 * constructor starts the thread, so post, postDelayed and removeCallbacks work from the start.
 * release2 closes any current camera and then stops the thread on that thread; after that the
 * handler is null and further posts are dropped without error. Preview callbacks are the only
 * listeners guarded by a lock. Frame dispatch reads a snapshot copy of them, which is rebuilt only
 * after an add or remove has marked it dirty.
 */
package com.seldaro.library.camera.basecamera;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBaseCamera implements CameraController {
    /**
     * Created in startCameraThread and cleared in stopCameraThread; post compares the calling
     * thread against it to decide whether to run work inline.
     */
    private HandlerThread cameraThread;//相机线程
    /**
     * Non-null only between startCameraThread and stopCameraThread; post, postDelayed and
     * removeCallbacks do nothing while it is null.
     */
    private Handler cameraHandler;//用于异步处理
    private Handler mainHandler;
    /**
     * Filled by addCamera in insertion order, with no duplicate check, and searched linearly by
     * findCameraById.
     */
    public List<MTCamera.CameraDevice2> cameras = new ArrayList<>();
    public MTCamera.CameraDevice2 frontCamera;//前置摄像机
    public MTCamera.CameraDevice2 backCamera;//后置摄像机
    /**
     * A null value means no camera is open, which is what hasCurrentCamera tests; release2 only
     * closes a camera when this is set.
     */
    public MTCamera.CameraDevice2 currentCamera;//当前使用的摄像机

    @Override
    public boolean isBackCamera() {
        // Compares references, so if both currentCamera and backCamera are null this returns true;
        // isFrontCamera behaves the same way.
        return currentCamera == backCamera;
    }

    @Override
    public boolean isFrontCamera() {
        return currentCamera == frontCamera;
    }

    //listener
    private List<RecordingListener>  recordingListeners  = new ArrayList<>();
    /**
     * Unlike previewCallbacks, these lists are read and changed without any lock.
     */
    private List<ErrorListener>      errorListeners      = new ArrayList<>();
    private List<StateListener>      stateListeners      = new ArrayList<>();
    private List<ZoomListener>       zoomListeners       = new ArrayList<>();
    private List<PreviewCallback>    previewCallbacks    = new ArrayList<>();
    /**
     * Snapshot that only dispatchPreviewFrame iterates; it is refilled from previewCallbacks under
     * callbackLock whenever previewCallbacksDirty is set.
     */
    private List<PreviewCallback>    activePreviewCallbacks = new ArrayList<>();
    private List<ShutterListener>    shutterListeners    = new ArrayList<>();
    /**
     * Volatile so the dispatching thread sees a change made by add or remove on another thread
     * without taking the lock on every frame.
     */
    private volatile boolean previewCallbacksDirty = false;
    /**
     * Guards previewCallbacks, the dirty flag and the snapshot rebuild together.
     */
    private final Object callbackLock = new Object();

    public AbsBaseCamera() {
        // The thread starts here, before any subclass constructor body runs, so subclasses can
        // post to the camera handler right away.
        mainHandler = new Handler(Looper.getMainLooper());
        //初始化相机线程
        startCameraThread();
    }

    @Override
    public Handler getCameraHandler() {
        return cameraHandler;
    }

    public void startCameraThread() {
        if(Logger2.isLoggable()){
            Logger2.debug("AbsBaseCamera", "Start camera thread.");
        }
        cameraThread = new HandlerThread("MTCameraThread");
        // HandlerThread.getLooper on the next statement blocks until the started thread has
        // prepared its looper, so the handler is never built on a null looper.
        cameraThread.start();
        //实例化一个handler，同cameraThread进行关联
        cameraHandler = new Handler(cameraThread.getLooper());
        if(Logger2.isLoggable()){
            Logger2.debug("AbsBaseCamera", "startCameraThread cameraHandler obj:" + cameraHandler);
        }
    }

    public void stopCameraThread() {
        if(Logger2.isLoggable()){
            Logger2.debug("AbsBaseCamera", "Stop camera thread.");
        }

        // quitSafely lets messages that are already due finish and then ends the looper; delayed
        // messages not yet due are dropped.
        cameraThread.quitSafely();

        // With both references cleared, every later post, postDelayed and removeCallbacks becomes
        // a no-op until startCameraThread is called again.
        cameraThread = null;
        cameraHandler = null;
    }

    @Override
    public boolean hasCurrentCamera() {
        return currentCamera != null;
    }

    @Override
    public boolean hasBackCamera() {
        return backCamera != null;
    }

    @Override
    public boolean hasFrontCamera() {
        return frontCamera != null;
    }

    public boolean hasPreviewCallbacks() {
        return !previewCallbacks.isEmpty();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }


    @Override
    public void release2() {
        // The camera is closed before the thread stop is queued, so any work closeCamera posts to
        // the camera thread is queued ahead of the stop. If release2 is itself called on the
        // camera thread, post runs the stop inline at once.
        if (hasCurrentCamera()) {
            closeCamera();
        }

        post(new Runnable() {
            @Override
            public void run() {
                if(Logger2.isLoggable()){
                    Logger2.debug("AbsBaseCamera", "Release camera.");
                }
                stopCameraThread();

            }
        });
    }

    public void setFrontCamera(MTCamera.CameraDevice2 frontCamera) {
        this.frontCamera = frontCamera;
    }

    public void setBackCamera(MTCamera.CameraDevice2 backCamera) {
        this.backCamera = backCamera;
    }

    @Override
    public String getBackCameraId() {
        if (backCamera != null) {
            return backCamera.getCameraId();
        }

        return null;
    }

    @Override
    public String getFrontCameraId() {
        if (frontCamera != null) {
            return frontCamera.getCameraId();
        }

        return null;
    }

    /**
     * Each notify method calls its listeners synchronously on the caller's thread, in registration
     * order, by index over the live list.
     */
    public void notifyError(String error) {
        for (int i = 0; i < errorListeners.size(); i++) {
            errorListeners.get(i).onError(error);
        }
    }

    public void notifyMessage(String msg) {
        for (int i = 0; i < stateListeners.size(); i++) {
            stateListeners.get(i).onCameraOpenFailed(this, msg);
        }
    }

    public void notifyWarning(String warning) {
        for (int i = 0; i < stateListeners.size(); i++) {
            stateListeners.get(i).onWarning(warning);
        }
    }

    public void notifyInfo(String info) {
        for (int i = 0; i < stateListeners.size(); i++) {
            stateListeners.get(i).onInfo(info);
        }
    }

    public void notifyPreviewStarted() {
        for (int i = 0; i < stateListeners.size(); i++) {
            stateListeners.get(i).afterCameraStartPreview(this);
        }
    }

    public void notifyCameraOpened() {
        for (int i = 0; i < stateListeners.size(); i++) {
            stateListeners.get(i).onCameraClosed(this);
        }
    }

    public void notifyCameraClosed() {
        for (int i = 0; i < stateListeners.size(); i++) {
            stateListeners.get(i).beforeCameraStartPreview(this);
        }
    }

    public void notifyParamsChanged(MTCamera.PictureInfo params) {
        for (int i = 0; i < zoomListeners.size(); i++) {
            zoomListeners.get(i).onJpegPictureTaken(params);
        }
    }

    public void notifyPreviewSizeChanged(MTCamera.PreviewSize previewSize) {
        for (int i = 0; i < stateListeners.size(); i++) {
            stateListeners.get(i).onPreviewSizeChanged(previewSize);
        }
    }

    public void notifyPictureSizeChanged(MTCamera.PictureSize pictureSize) {
        for (int i = 0; i < stateListeners.size(); i++) {
            stateListeners.get(i).onPictureSizeChanged(pictureSize);
        }
    }

    public void notifyCameraSwitched(MTCamera.CameraDevice2 cameraInfo) {
        for (int i = 0; i < stateListeners.size(); i++) {
            stateListeners.get(i).onCameraOpenSuccess(this, cameraInfo);
        }
    }

    public void notifyShutterStarted() {
        for (int i = 0; i < stateListeners.size(); i++) {
            stateListeners.get(i).backToOpened();
        }
    }

    public void notifyShutter() {
        for (int i = 0; i < shutterListeners.size(); i++) {
            shutterListeners.get(i).onShutter();
        }
    }

    public void notifyFocusStarted() {
        for (int i = 0; i < stateListeners.size(); i++) {
            stateListeners.get(i).beforeCameraStopPreview(this);
        }
    }

    public void notifyFocusEnded() {
        for (int i = 0; i < stateListeners.size(); i++) {
            stateListeners.get(i).afterCameraStopPreview(this);
        }
    }

    public void notifyFocusChanged() {
        for (int i = 0; i < stateListeners.size(); i++) {
            stateListeners.get(i).onFocusChanged(this);
        }
    }

    public void notifyZoomStarted() {
        for (int i = 0; i < zoomListeners.size(); i++) {
            zoomListeners.get(i).beforeTakePicture();
        }
    }
    public void notifyZoomChanged() {
        for (int i = 0; i < zoomListeners.size(); i++) {
            zoomListeners.get(i).onTakePictureFailed();
        }
    }

    public void notifyZoomStopped() {
        for (int i = 0; i < zoomListeners.size(); i++) {
            zoomListeners.get(i).afterTakePicture();
        }
    }

    public void notifyRecordingStarted() {
        for (int i = 0; i < recordingListeners.size(); i++) {
            recordingListeners.get(i).onRecordingStarted();
        }
    }

    public void notifyRecordingPaused() {
        for (int i = 0; i < recordingListeners.size(); i++) {
            recordingListeners.get(i).onRecordingPaused();
        }
    }

    public void notifyRecordingResumed() {
        for (int i = 0; i < recordingListeners.size(); i++) {
            recordingListeners.get(i).onRecordingResumed();
        }
    }

    public void notifyRecordingStopped() {
        for (int i = 0; i < recordingListeners.size(); i++) {
            recordingListeners.get(i).onRecordingStopped();
        }
    }

    @Override
    public void addRecordingListener(RecordingListener recordingListener) {
        // Null is ignored, and a listener already present by equals is not added again; the other
        // add methods for these lists follow the same rule.
        if (recordingListener != null) {
            if (!recordingListeners.contains(recordingListener)) {
                recordingListeners.add(recordingListener);
            }
        }
    }

    @Override
    public void addErrorListener(ErrorListener errorListener) {
        if (errorListener != null) {
            if (!errorListeners.contains(errorListener)) {
                errorListeners.add(errorListener);
            }
        }
    }

    @Override
    public void addStateListener(StateListener stateListener) {
        if (stateListener != null) {
            if (!stateListeners.contains(stateListener)) {
                stateListeners.add(stateListener);
            }
        }
    }

    @Override
    public void addPreviewCallback(PreviewCallback previewCallback) {
        // The list change and the dirty flag are set inside the lock, so a snapshot rebuild never
        // sees one without the other.
        synchronized (callbackLock) {
            if (previewCallback != null) {
                if (!previewCallbacks.contains(previewCallback)) {
                    previewCallbacks.add(previewCallback);
                    // The flag is set only when the list really changed, so adding a duplicate
                    // does not force a rebuild.
                    previewCallbacksDirty = true;
                }
            }
        }
    }

    @Override
    public boolean removePreviewCallback(PreviewCallback previewCallback) {
        synchronized (callbackLock) {
            if (previewCallback != null) {
                // Returns false for null or for a callback that is not registered; otherwise the
                // flag is set and the result of the list removal is returned.
                if (previewCallbacks.contains(previewCallback)) {
                    previewCallbacksDirty = true;
                    return previewCallbacks.remove(previewCallback);
                }
            }
            return false;
        }
    }

    /**
     * Called for each preview frame; imageFormat and imageEncoding are passed through unchanged as
     * the second and third arguments of onPreviewFrame.
     */
    public void dispatchPreviewFrame(byte[] data, int imageFormat, int imageEncoding) {
        // Defensive check: avoid exceptions during concurrent modification of the callbacks list.
        if (previewCallbacksDirty) {
            // The flag is checked again under the lock, since another thread may have rebuilt the
            // snapshot between the unlocked read and the lock.
            synchronized (callbackLock) {
                if (previewCallbacksDirty) {
                    activePreviewCallbacks.clear();
                    if (previewCallbacks != null) {
                        activePreviewCallbacks.addAll(previewCallbacks);
                    }
                    previewCallbacksDirty = false;
                }
            }
        }
        // Changes take effect on the next frame: if B is added while frame N is being dispatched,
        // frame N+1 sees the flag, rebuilds the snapshot and includes B.
        for (int i = 0; i < activePreviewCallbacks.size(); i++) {
            activePreviewCallbacks.get(i).onPreviewFrame(data, imageFormat, imageEncoding);
        }
    }

    @Override
    public void addZoomListener(ZoomListener zoomListener) {
        if (zoomListener != null) {
            if (!zoomListeners.contains(zoomListener)) {
                zoomListeners.add(zoomListener);
            }
        }
    }

    @Override
    public void addShutterListener(ShutterListener shutterListener) {
        if (shutterListener != null) {
            if (!shutterListeners.contains(shutterListener)) {
                shutterListeners.add(shutterListener);
            }
        }
    }

    public void addCamera(MTCamera.CameraDevice2 cameraDevice) {
        cameras.add(cameraDevice);
    }

    /**
     * Returns the first device whose id equals cameraId, or null if none matches; a null cameraId
     * also gives null, because equals(null) is false.
     */
    public MTCamera.CameraDevice2 findCameraById(String cameraId) {
        for (MTCamera.CameraDevice2 cameraInfo : cameras) {
            if (cameraInfo.getCameraId().equals(cameraId)) {
                return cameraInfo;
            }
        }

        return null;
    }

    public void post(Runnable runnable) {
        if (cameraHandler != null) {
            // When already on the camera thread the runnable runs at once, ahead of anything still
            // queued, instead of being queued behind it.
            if (Thread.currentThread() == cameraThread) {
                runnable.run();
            } else {
                cameraHandler.post(runnable);
            }
        }
    }

    /**
     * Unlike post, this always queues, even when called on the camera thread; the delay is in
     * milliseconds, as Handler defines it.
     */
    public void postDelayed(Runnable runnable, long delay) {
        if (cameraHandler != null) {
            cameraHandler.postDelayed(runnable, delay);
        }
    }

    /**
     * Only pending queued runs are removed; a runnable that post ran inline has already finished.
     */
    public void removeCallbacks(Runnable runnable) {
        if (cameraHandler != null) {
            cameraHandler.removeCallbacks(runnable);
        }
    }
}
