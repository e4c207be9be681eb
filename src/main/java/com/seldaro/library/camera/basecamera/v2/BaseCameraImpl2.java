/*
 * Runs one camera2 device behind the library's shared camera abstraction. Cameras are listed once
 * at construction, and one is opened behind a process-wide latch. When preview starts, a capture
 * session is built from the preview surface and a JPEG reader, and parameter changes are pushed as
 * repeating requests. Camera work is posted to the camera handler thread, while repeating-request
 * submissions run on a single-thread command executor that exists only between onOpened and
 * closeCamera. Flash, focus, region, exposure and stabilization values live in ValueHolders shared
 * with the request builders and controllers. The needed order is: open the camera, set a surface,
 * start preview with startFocus, then apply ParamsBuilder changes.
 */
package com.seldaro.library.camera.basecamera.v2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.ImageReader;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Range;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.basecamera.AbsBaseCamera;
import com.seldaro.library.camera.basecamera.CameraController.RecordingListener;
import com.seldaro.library.camera.basecamera.v2.capture.ConvergedController;
import com.seldaro.library.camera.basecamera.v2.capture.ConvergedImageCapture;
import com.seldaro.library.camera.basecamera.v2.capture.ImageReaderBuffer;
import com.seldaro.library.camera.basecamera.v2.capture.SimpleImageReceiver;
import com.seldaro.library.camera.basecamera.v2.capture2.CaptureRequestBuilder;
import com.seldaro.library.camera.basecamera.v2.capture2.CaptureSessionWrapper;
import com.seldaro.library.camera.basecamera.v2.capture2.InitialCaptureRequestBuilder;
import com.seldaro.library.camera.basecamera.v2.capture2.ZoomCropRegion;
import com.seldaro.library.camera.basecamera.v2.holder.ValueHolder;
import com.seldaro.library.camera.basecamera.v2.preview.ConfigFlash;
import com.seldaro.library.camera.basecamera.v2.preview.PrecaptureSequence;
import com.seldaro.library.camera.basecamera.v2.preview.PreviewController;
import com.seldaro.library.camera.basecamera.v2.preview.PreviewRequestBuilder;
import com.seldaro.library.camera.focus.AutoFocusController;
import com.seldaro.library.camera.util.CameraUtils;
import com.seldaro.library.camera.util.Logger2;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import androidx.core.content.PermissionChecker;

/**
 * Camera2 implementation of AbsBaseCamera, and also the RecordingListener the focus controller
 * hands out. The public method names do not match what they do: startFocus builds and starts the
 * preview session, cancelFocus stops the repeating request, and setAutoFocus takes a picture.
 */
public class BaseCameraImpl2 extends AbsBaseCamera
        implements RecordingListener {

    private static final String TAG = "BaseCameraImpl2";

    private Context mContext;

    /**
     * Static, so every instance shares it, and it starts open. requestOpenCamera waits on it and
     * then closes it before opening. It is opened again on close, on open failure, on a device
     * error, on a disconnect with no device held, on the retry path, and in onPause when no device
     * is held. This way a new open waits until a previous open or close has finished.
     */
    private static final ConditionVariable sOpenLatch = new ConditionVariable(true);

    private CameraManager mCameraManager;

    private CameraDevice mCameraDevice;
    /**
     * Both are created in onConfigured of the capture session. mRequestBuilder is nulled in
     * closeCamera, and the session wrapper is closed there.
     */
    private CaptureSessionWrapper mCaptureSession;
    private CaptureRequestBuilder mRequestBuilder;

    /**
     * A single worker thread with an unbounded queue, created in onOpened and shut down and nulled
     * in closeCamera. setRepeatingRequestAsync submits to it, so parameter pushes need an open
     * device, and they run one at a time in submission order.
     */
    private ThreadPoolExecutor mCommandExecutor;

    private PreviewController mPreviewController;

    /**
     * Created with the executor and the flash holder in onOpened. It is configured with the
     * session, the still template and the image receiver in onConfigured, takes pictures for
     * setAutoFocus, and is reset in closeCamera.
     */
    private ConvergedController mCameraHandler;

    private ImageReaderBuffer mPictureReader;

    private SurfaceHolder mSurfaceHolder;

    private SurfaceTexture mSurfaceTexture;

    /**
     * Set when a non-null surface or holder is given, and cleared when it is removed or the camera
     * closes. startFocus refuses to run while it is false.
     */
    private boolean mSurfaceReady;

    /**
     * Makes startPreviewIfReady act once. It is cleared again when a surface is removed, when
     * closeCamera runs, and before each openCameraById.
     */
    private boolean mPreviewStarted;

    /**
     * True only after the repeating preview request has been submitted in onConfigured.
     * cancelFocus and setAutoFocus do nothing while it is false.
     */
    private boolean mPreviewing;

    /**
     * Set by stopPreview2 and cleared by startPreview2. While it is set, startFocus bails out
     * before creating a session, and failures during start, open and surface setting are not
     * reported as errors.
     */
    private volatile boolean mPaused;

    /**
     * Set true in onPause and false in onResume. While it is true, startFocus bails out, a device
     * that opens is closed at once, retries are skipped, and requestOpenCamera does not open.
     */
    private volatile boolean mActive;

    private AutoFocusController.AutoFocusCallback mAutoFocusCallback;

    /**
     * These holders are shared with the preview request builder, ConfigFlash, PreviewController
     * and ConvergedController. Their starting values are: flash null, focus "continuous-picture",
     * exposure 0, stabilization false. closeCamera resets the regions, exposure and stabilization,
     * but leaves flash and focus alone.
     */
    private ValueHolder<String> mFlashModeState = new ValueHolder<>(null);

    private ValueHolder<String> mFocusModeState = new ValueHolder<>("continuous-picture");

    private ValueHolder<MeteringRectangle[]> mFocusRegions = new ValueHolder<>(null);

    private ValueHolder<MeteringRectangle[]> mMeteringRegions = new ValueHolder<>(null);

    private ValueHolder<Integer> mExposureState = new ValueHolder<>(0);

    private ValueHolder<Boolean> mVideoStabilizationState = new ValueHolder<>(false);

    /**
     * True while an auto focus started by setFocusCallback is running. It is cleared when the
     * precapture callback delivers the result. If it is still set when closeCamera is called, a
     * recording-stopped notice is sent.
     */
    private boolean mPendingStop;

    /**
     * The RetryOpenTask waiting on the handler. It is removed before any new open and on close, so
     * a stale retry cannot reopen the camera.
     */
    private Runnable mPendingRunnable;

    /**
     * Counts CameraAccessException retries in openCameraById. It is reset to zero only in
     * closeCamera.
     */
    private int mRetryCount = 0;

    /**
     * Built from the sensor active array in onConfigured, then read by mRequestBuilder.applyTo
     * each time a request is built. It is also the target of zoom changes in applyParameters.
     */
    private ZoomCropRegion mCropRegion;

    private final Object mListenerLock = new Object();

    /**
     * Cleared just before a capture session is created, and set by stopPreview2. While it is set,
     * session configuration failures and start errors are not logged or reported.
     */
    private volatile boolean mStopping;

    /**
     * Turns zoom progress reported by ConvergedImageCapture into zoom notifications, posted to the
     * handler thread.
     */
    private ConvergedImageCapture.Callback mStateListener;

    /**
     * The focus controller returned by getCameraInfo. It turns focus and metering areas into the
     * shared region holders and starts or cancels auto focus through PreviewController.
     */
    private AutoFocusController mCameraCallback;

    private PrecaptureSequence.PrecaptureCallback mPrecaptureCallback;

    /**
     * Builds the three callback objects first, then stores the context and lists the cameras.
     * Enumeration happens here, once, so getCameraIdList runs at construction and not again when a
     * camera opens.
     */
    public BaseCameraImpl2(Context context) {
        super();
        mStateListener = new ConvergedImageCapture.Callback() {
            @Override
            public void onStarted() {
                // Runs on the handler thread, so the notifications reach listeners on the same
                // thread as the other camera events.
                post(new Runnable() {
                    @Override
                    public void run() {
                        notifyZoomStarted();
                    }
                });
            }

            @Override
            public void onFinished(final boolean success) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // When the zoom did not succeed, a zoom-changed notice goes out before
                        // zoom-stopped.
                        if (!success) {
                            notifyZoomChanged();
                        }
                        notifyZoomStopped();
                    }
                });
            }

            @Override
            public void onCompleted() {

            }
        };
        mCameraCallback = new AutoFocusController() {

            // Returns null for a null or empty list, which clears the regions in the holder.
            // Otherwise it returns one rectangle per area, in list order, with each area's rect
            // and weight. For example, two areas give an array of length 2.
            private MeteringRectangle[] toMeteringRectangles(final List<MTCamera.FocusArea> focusAreas) {
                MeteringRectangle[] meteringRectangles = null;
                if (focusAreas != null && !focusAreas.isEmpty()) {
                    meteringRectangles = new MeteringRectangle[focusAreas.size()];
                    int i = 0;
                    for (MTCamera.FocusArea focusArea : focusAreas) {
                        meteringRectangles[i++] = new MeteringRectangle(focusArea.rect, focusArea.weight);
                    }
                }
                return meteringRectangles;
            }

            @Override
            public void endFocusSession() {
                // Clear auto focus callback.
                mAutoFocusCallback = null;
                // Cancel auto focus.
                mPreviewController.cancelAutoFocus();
            }

            @Override
            public void setFocusCallback(AutoFocusCallback callback) {
                // With no focus mode or "fixed", there is nothing to run: the callback gets true
                // at once and the repeating request is sent again. Any other mode marks auto focus
                // as pending and starts it. The result then arrives through mPrecaptureCallback.
                String mode = mFocusModeState.get();
                if (mode == null || "fixed".equals(mode)) {
                    callback.onFocusComplete(true);
                    // Update focusdone state
                    setRepeatingRequestAsync("autoFocus");
                } else {
                    // Mark auto focus as running.
                    mPendingStop = true;
                    // Set auto focus callback.
                    mAutoFocusCallback = callback;
                    // Start auto focus.
                    mPreviewController.startAutoFocus();
                }
            }

            @Override
            public boolean applyCameraParams(boolean lockStatus, boolean shouldUpdateFocusRegions,
                                                  List<MTCamera.FocusArea> focusAreas,
                                                  boolean shouldUpdateMeteringRegions,
                                                  List<MTCamera.FocusArea> meteringAreas,
                                                  boolean shouldUpdateFocusMode, String focusMode) {
                // Regions are replaced only when the device supports AF or AE regions. Otherwise
                // the previous holder value stays.
                if (shouldUpdateFocusRegions && getCameraInfo2().isAfRegionSupported()) {
                    mFocusRegions.set(toMeteringRectangles(focusAreas));
                }
                if (shouldUpdateMeteringRegions && getCameraInfo2().isAeRegionSupported()) {
                    mMeteringRegions.set(toMeteringRectangles(meteringAreas));
                }
                if (shouldUpdateFocusMode) {
                    mFocusModeState.set(focusMode);
                }
                // When lockStatus is true, the new values stay in the holders and are not pushed
                // until a later repeating request. The method returns true on every path.
                if (!lockStatus) {
                    // Update focusdone state
                    setRepeatingRequestAsync("resetFocusAndMetering");
                }
                return true;
            }

            @Override
            public void startFocusSession() {
            }

            @Override
            public RecordingListener getCamera() {
                return BaseCameraImpl2.this;
            }
        };
        // Delivers the auto focus result on the camera handler thread.
        mPrecaptureCallback = new PrecaptureSequence.PrecaptureCallback() {
            @Override
            public void onAutoFocusDone(final boolean success) {
                // With no camera handler the result is dropped, and mPendingStop and
                // mAutoFocusCallback keep their values.
                Handler handler = getCameraHandler();
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mPendingStop = false;
                            // The callback is copied to a local before use. It is called only if
                            // the device and handler still exist, and it is cleared either way, so
                            // a focus result is delivered at most once.
                            AutoFocusController.AutoFocusCallback callback = mAutoFocusCallback;
                            if (callback != null && mCameraDevice != null && getCameraHandler() != null) {
                                callback.onFocusComplete(success);
                            }
                            mAutoFocusCallback = null;
                        }
                    });
                }
            }
        };
        mContext = context;
        // Init camera info.
        initCameras();
    }

    /**
     * Registers one CameraInfoImpl2 per camera id. The first front-facing and the first
     * back-facing camera become the defaults, and other facings are registered but never made a
     * default. Any exception, including one from getCameraCharacteristics for a single id, ends
     * the loop: later ids stay unregistered and FAILED_TO_GET_CAMERA_INFO is reported.
     */
    private void initCameras() {
        try {
            mCameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
            String[] cameraIds = mCameraManager.getCameraIdList();
            if (cameraIds == null) {
                return;
            }
            for (String id : cameraIds) {
                // Create device info.
                CameraInfoImpl2 info = new CameraInfoImpl2(id, mCameraManager.getCameraCharacteristics(id));

                // Register device info.
                addCamera(info);

                if ("FRONT_FACING".equals(info.getFacing())) {
                    if (Logger2.isEnabled()) {
                        Logger2.debug(TAG, "init Front Camera.");
                    }

                    if (!hasFrontCamera()) {
                        setFrontCamera(info);
                    }
                } else if ("BACK_FACING".equals(info.getFacing())) {
                    if (Logger2.isEnabled()) {
                        Logger2.debug(TAG, "init Back Camera.");
                    }

                    if (!hasBackCamera()) {
                        setBackCamera(info);
                    }
                } else {
                    if (Logger2.isEnabled()) {
                        Logger2.debug(TAG, "not support Ext Camera.");
                    }
                }
            }
        } catch (Exception ignored) {
            if (Logger2.isEnabled()) {
                Logger2.error(TAG, ignored);
            }
            notifyError("FAILED_TO_GET_CAMERA_INFO");
        }
    }

    /**
     * Does not start a session. It sends one focus-changed notice and marks preview as started,
     * and only when a surface is ready and it has not yet run. It is called from the surface
     * setters, from onOpened and from apply when a preview size is set.
     */
    private void startPreviewIfReady() {
        if (Logger2.isEnabled()) {
            Logger2.debug(TAG, "checkCameraPrepared : " + mSurfaceReady + "/" + mPreviewStarted);
        }

        if (!mSurfaceReady || mPreviewStarted) {
            return;
        }

        if (Logger2.isEnabled()) {
            Logger2.debug(TAG, "ok now let's start preivew.");
        }

        notifyFocusChanged();

        mPreviewStarted = true;
    }

    /**
     * Closes any previous reader first, so its surface is not reused in the new session. The new
     * reader is sized to the current picture size and holds at most one JPEG image at a time.
     * currentCamera must be set.
     */
    private void createPictureReader() {
        if (mPictureReader != null) {
            mPictureReader.close();
            mPictureReader = null;
        }

        mPictureReader = new ImageReaderBuffer(
                ImageReader.newInstance(currentCamera.getPictureSize().width, currentCamera.getPictureSize().height,
                        ImageFormat.JPEG, 1), getCameraHandler());
    }

    @Override
    public void pausePreview() {

    }

    @Override
    public void resumePreview() {

    }

    /**
     * Sizes whichever sink is present to the current preview size, so a 1280x720 preview gets
     * 1280x720 buffers. This happens before the surface is taken for the session.
     */
    private void updateSurfaceSize() {
        if (mSurfaceHolder != null) {
            mSurfaceHolder.setFixedSize(getCameraInfo2().previewSize.width,
                    getCameraInfo2().previewSize.height);
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.setDefaultBufferSize(getCameraInfo2().previewSize.width,
                    getCameraInfo2().previewSize.height);
        }
    }

    /**
     * A SurfaceHolder wins over a SurfaceTexture when both are set. A texture gets a new Surface
     * on each call. Returns null when neither is set.
     */
    private Surface obtainPreviewSurface() {
        Surface previewSurface;
        if (mSurfaceHolder != null) {
            previewSurface = mSurfaceHolder.getSurface();
        } else if (mSurfaceTexture != null) {
            previewSurface = new Surface(mSurfaceTexture);
        } else {
            previewSurface = null;
        }
        return previewSurface;
    }

    /**
     * Get the current camera info as camera2 info.
     *
     * @return camera info impl instance.
     */
    private CameraInfoImpl2 getCameraInfo2() {
        return (CameraInfoImpl2) currentCamera;
    }

    /**
     * Picks the listed range with the highest upper bound, and on a tie the one with the lowest
     * lower bound. For example, [15,30], [30,30], [7,30] gives [7,30]. If the winner is fixed,
     * such as [30,30], nothing is set. It runs inside applyTo after super.applyTo, so its value is
     * the last one written for this key in that call.
     */
    private void applyFpsRange(final CaptureRequest.Builder builder) {
        // Update fps range info.
        if (currentCamera == null || currentCamera.getPreviewFpsRanges() == null) {
            return;
        }

        List<int[]> fpsRanges = this.currentCamera.getPreviewFpsRanges();
        if (fpsRanges == null) {
            return;
        }

        int size = fpsRanges.size();
        int[] maxRange = null;
        for (int position = 0; position < size; position++) {
            int[] range = fpsRanges.get(position);
            if (range == null) {
                continue;
            }
            if (maxRange == null || range[1] > maxRange[1] || (range[1] >= maxRange[1] && range[0]
                    < maxRange[0])) {
                maxRange = range;
            }
        }

        if (maxRange == null || maxRange[0] == maxRange[1]) {
            return;
        }

        Range<Integer> previewRange = new Range(maxRange[0], maxRange[1]);
        builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, previewRange);
    }

    /**
     * Wraps ConfigFlash in InitialCaptureRequestBuilder and then in PreviewRequestBuilder, and
     * binds the shared state holders to it. The anonymous subclass adds the crop region and fps
     * range each time a request is built. mCropRegion must be set before the first applyTo;
     * onConfigured creates it after this call and before setRepeating.
     */
    private void configurePreviewRequest(Surface previewSurface) {
        PreviewRequestBuilder builder = new PreviewRequestBuilder(new InitialCaptureRequestBuilder(
                new ConfigFlash(mCameraDevice, mFlashModeState)));
        builder.bindStates(mFocusModeState, mFocusRegions, mMeteringRegions, mExposureState,
                mVideoStabilizationState);

        mRequestBuilder = new CaptureRequestBuilder(builder) {
            @Override
            public void applyTo(CaptureRequest.Builder builder) {
                super.applyTo(builder);
                // Update crop region.
                builder.set(CaptureRequest.SCALER_CROP_REGION, mCropRegion.getCropRegion());
                applyFpsRange(builder);
            }
        };
        mRequestBuilder.withSetting(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
        mRequestBuilder.addSurface(previewSurface);
    }

    /**
     * The builder parameter is only checked for null; the setting is always written to
     * mRequestBuilder. A null or false enable gives OFF. The change takes effect on the next
     * repeating request.
     */
    private void applyVideoStabilization(Boolean enable, CaptureRequestBuilder builder) {
        if (builder == null || mRequestBuilder == null) {
            return;
        }

        mRequestBuilder.withSetting(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, enable != null && enable ?
                CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_ON : CameraMetadata
                .CONTROL_VIDEO_STABILIZATION_MODE_OFF);
    }

    /**
     * Accepts only a two-element array, and ignores any other silently. For example, {15, 30}
     * becomes Range 15..30.
     */
    private void applyPreviewFpsRange(int[] ints, CaptureRequestBuilder requestBuilder) {
        if (ints == null || ints.length != 2 || requestBuilder == null) {
            return;
        }

        requestBuilder.withSetting(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, Range.create(ints[0], ints[1]));
    }

    /**
     * Re-submits the repeating request on the command executor.
     */
    private void setRepeatingRequestAsync(final String action) {
        // Goes through the single-thread executor, so successive pushes reach the session in call
        // order. A failure is only logged, with the action name showing which caller triggered it.
        mCommandExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mCaptureSession.setRepeating(1, mRequestBuilder);
                } catch (Exception ignored) {
                    if (Logger2.isEnabled()) {
                        Logger2.warn(TAG, "setRepeatingRequest Exception In Action : " + action);
                        Logger2.error(TAG, ignored);
                    }
                }
            }
        });
    }

    /**
     * Called on open camera failed.
     *
     * @param action Action when failed to open camera.
     */
    private void onOpenFailed(final String action) {
        if (Logger2.isEnabled()) {
            Logger2.error(TAG, "Failed to open camera.");
        }

        try {
            if (mCameraDevice != null) {
                mCameraDevice.close();
                mCameraDevice = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        sOpenLatch.open();
        // Notify error.
        notifyMessage(action);
        notifyError(action);
    }

    /**
     * This lock is going to be opened only if there is no opening or closing action.
     *
     * @return Condition variable.
     */
    public static ConditionVariable getOpenLatch() {
        return sOpenLatch;
    }

    /**
     * These four RecordingListener callbacks forward to the matching base-class notifications.
     */
    @Override
    public void onRecordingStarted() {
        notifyRecordingStarted();
    }

    @Override
    public void onRecordingStopped() {
        notifyRecordingStopped();
    }

    @Override
    public void onRecordingPaused() {
        notifyRecordingPaused();
    }

    @Override
    public void onRecordingResumed() {
        notifyRecordingResumed();
    }

    /**
     * Only clears the pause flag; it neither starts the session nor resubmits requests.
     */
    @Override
    public void startPreview2() {
        mPaused = false;
    }

    /**
     * Only sets the flags that silence errors from the start and open paths. The session and
     * device are left running.
     */
    @Override
    public void stopPreview2() {
        mPaused = true;
        mStopping = true;
    }

    @Override
    public boolean hasCurrentCamera() {
        return mCameraDevice != null;
    }

    @Override
    public AutoFocusController getCameraInfo() {
        return mCameraCallback;
    }

    @Override
    public int getDisplayOrientation() {
        return 2;
    }

    /**
     * Collects pending changes without touching the camera until apply. Most setters need an open
     * device, and size and mode setters record a value only when it differs from the current
     * camera info. A null field or -1 means "not requested". Each builder from createParamsBuilder
     * starts empty.
     */
    public class ParamsBuilder implements com.seldaro.library.camera.basecamera.CameraController.ParamsBuilder {
        /**
         * Whether apply sends an info notice for a flash change; setFlashMode always passes true.
         */
        private boolean mFlashMode;
        private String mFlashModeValue = null;
        private String mFocusModeValue = null;
        private MTCamera.PreviewSize mPreviewSize = null;
        private MTCamera.PictureSize mPictureSize = null;
        private float mZoomValue = -1;
        private int[] mPreviewFps = null;
        private Integer mExposureValue = null;
        private Boolean mVideoStabilization = null;
        private int[] mMeiosFps = null;
        private int mMeiosBeautyLevel = -1; // invalid value.
        private Boolean mMeiosOisEnabled = null;

        private ParamsBuilder() {
        }

        /**
         * The mode is recorded only when the device is open, the mode is supported and it differs
         * from the info's current flash mode. For example, with "off" current, "torch" is
         * recorded; asking for "off" again records nothing, so apply makes no flash change.
         */
        private com.seldaro.library.camera.basecamera.CameraController.ParamsBuilder updateFlashMode(String olt, boolean
                strictParams) {
            if (mCameraDevice == null) {
                if (Logger2.isEnabled()) {
                    Logger2.warn(TAG, "You must open camera before set flash mode.");
                }
                return this;
            }

            if (!CameraUtils.isSupported(olt, getCameraInfo2().getSupportedFlashModes())) {
                if (Logger2.isEnabled()) {
                    Logger2.error(TAG, "Flash mode [" + olt + "] is not supported.");
                }
                return this;
            }

            String oldFlashMode = getCameraInfo2().getFlashMode();
            if (oldFlashMode == null || !oldFlashMode.equals(olt)) {
                mFlashModeValue = olt;
                mFlashMode = strictParams;
            }
            return this;
        }

        /**
         * Writes the pending values into the shared holders, the crop region and the request
         * builder, then submits one repeating request that covers all of them. It returns true on
         * every path, even when the device, session or request is missing. In that case it skips
         * the holders and the push, but apply still records the values on the camera info.
         */
        private boolean applyParameters() {
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG, "updateParameters");
            }

            if (mCameraDevice == null) {
                if (Logger2.isEnabled()) {
                    Logger2.error(TAG, "updateParameters but Device is Null.");
                }
                return true;
            }

            if (mCaptureSession == null) {
                if (Logger2.isEnabled()) {
                    Logger2.error(TAG, "updateParameters but Session is Null.");
                }
                return true;
            }

            if (mRequestBuilder == null) {
                if (Logger2.isEnabled()) {
                    Logger2.error(TAG, "updateParameters but Request is Null.");
                }
                return true;
            }

            // Changing the holders is enough here, because the request builder reads them when the
            // repeating request is rebuilt below.
            if (mFlashModeValue != null) {
                mFlashModeState.set(mFlashModeValue);
            }

            if (mFocusModeValue != null) {
                mFocusModeState.set(mFocusModeValue);
            }

            if (mZoomValue != -1 && mCropRegion != null) {
                mCropRegion.setZoom(mZoomValue);
            }

            // Written straight to mRequestBuilder, not to a holder. The applyFpsRange step in
            // applyTo writes the same key again afterwards.
            if (mPreviewFps != null) {
                applyPreviewFpsRange(mPreviewFps, mRequestBuilder);
            }

            if (mExposureValue != null) {
                mExposureState.set(mExposureValue);
            }

            if (mMeiosFps != null) {

            }

            if (mMeiosOisEnabled != null) {
                applyVideoStabilization(mMeiosOisEnabled, mRequestBuilder);
            }

            // Notify capture request changed.
            setRepeatingRequestAsync("updateParameters");
            return true;
        }

        @Override
        public com.seldaro.library.camera.basecamera.CameraController.ParamsBuilder setMeiosBeautyLevel(int level) {
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG, "setMeiosBeautyLevel : " + level);
            }

            if (mCameraDevice == null) {
                if (Logger2.isEnabled()) {
                    Logger2.warn(TAG, "You must open camera before setMeiosBeautyLevel.");
                }
                return this;
            }

            if (!"Acmeco".equalsIgnoreCase(Build.MANUFACTURER)) {
                return this;
            }

            if (level >= 0) {
                return this;
            }
            mMeiosBeautyLevel = level;
            return this;
        }

        @Override
        public com.seldaro.library.camera.basecamera.CameraController.ParamsBuilder setPictureSize(MTCamera.PictureSize pictureSize) {
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG, "setPictureSize : " + pictureSize);
            }
            if (mCameraDevice == null) {
                if (Logger2.isEnabled()) {
                    Logger2.warn(TAG, "You must open camera before set picture size.");
                }
                return this;
            }
            if (pictureSize == null) {
                if (Logger2.isEnabled()) {
                    Logger2.warn(TAG, "Picture size must not be null.");
                }
                return this;
            }
            MTCamera.CameraSize oldPictureSize = getCameraInfo2().getPictureSize();
            if (oldPictureSize == null || !oldPictureSize.equals(pictureSize)) {
                mPictureSize = pictureSize;
            }
            return this;
        }

        @Override
        public com.seldaro.library.camera.basecamera.CameraController.ParamsBuilder setPreviewSize(MTCamera.PreviewSize previewSize) {
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG, "setPreviewSize : " + previewSize);
            }

            if (previewSize == null) {
                if (Logger2.isEnabled()) {
                    Logger2.warn(TAG, "Preview size must not be null on set preview size.");
                }
                return this;
            }

            if (mCameraDevice == null) {
                if (Logger2.isEnabled()) {
                    Logger2.warn(TAG, "You must open camera before set preview size.");
                }
                return this;
            }
            MTCamera.CameraSize oldPreivewSize = getCameraInfo2().getPreviewSize();

            if (oldPreivewSize == null || !oldPreivewSize.equals(previewSize)) {
                mPreviewSize = previewSize;
            }
            return this;
        }

        @Override
        public com.seldaro.library.camera.basecamera.CameraController.ParamsBuilder setFlashMode(String flashMode) {
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG, "setFlashMode : " + flashMode);
            }

            return updateFlashMode(flashMode, true);
        }

        @Override
        public com.seldaro.library.camera.basecamera.CameraController.ParamsBuilder setMeiosOisEnabled(boolean enable) {
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG, "setMeiosOisEnabled : " + enable);
            }

            if (mCameraDevice == null) {
                if (Logger2.isEnabled()) {
                    Logger2.warn(TAG, "You must open camera before setMeiosOisEnabled.");
                }
                return this;
            }

            if ("Acmeco".equalsIgnoreCase(Build.MANUFACTURER)) {
                if ("BACK_FACING".equals(getCameraInfo2().getFacing())) {
                    return this;
                }
                mMeiosOisEnabled = enable;
            }
            return this;
        }

        @Override
        public com.seldaro.library.camera.basecamera.CameraController.ParamsBuilder setPreviewFps(int[] fpsRange) {
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG, "setPreviewFps : ");
            }
            if (mCameraDevice == null) {
                if (Logger2.isEnabled()) {
                    Logger2.warn(TAG, "You must open camera before setPreviewFps.");
                }
                return this;
            }
            mPreviewFps = fpsRange;
            return this;
        }

        @Override
        public com.seldaro.library.camera.basecamera.CameraController.ParamsBuilder setZsl(Boolean lock) {
            return this;
        }

        @Override
        public boolean apply() {
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG, "apply");
            }

            boolean success = applyParameters();

            CameraInfoImpl2 info = getCameraInfo2();
            if (!success && Logger2.isEnabled()) {
                Logger2.error(TAG, "apply but success is false.");
            }

            if (info == null && Logger2.isEnabled()) {
                Logger2.error(TAG, "apply but camerainfo is null.");
            }

            if (!success || info == null) {
                if (mFlashModeValue != null && Logger2.isEnabled()) {
                    Logger2.warn(TAG, "Failed to set flash mode: " + mFlashModeValue);
                }
                if (mFocusModeValue != null && Logger2.isEnabled()) {
                    Logger2.warn(TAG, "Failed to set focus mode: " + mFocusModeValue);
                }
                if (mPreviewSize != null && Logger2.isEnabled()) {
                    Logger2.warn(TAG, "Failed to set preview size: " + mPreviewSize);
                }
                if (mPictureSize != null && Logger2.isEnabled()) {
                    Logger2.warn(TAG, "Failed to set picture size: " + mPictureSize);
                }
                if (mZoomValue != -1 && Logger2.isEnabled()) {
                    Logger2.warn(TAG, "Failed to set zoom value: " + mZoomValue);
                }
                if (mExposureValue != null && Logger2.isEnabled()) {
                    Logger2.warn(TAG, "Failed to set exposure value: " + mExposureValue);
                }
                if (mMeiosOisEnabled != null && Logger2.isEnabled()) {
                    Logger2.warn(TAG, "Failed Set video stabilization: " + mMeiosOisEnabled);
                }
                return success;
            }

            // Update camera info.
            if (mFlashModeValue != null) {
                // The flash mode is kept in the info's cameraId field. onConfigured copies that
                // field back into mFlashModeState, so the choice survives a new session.
                info.cameraId = mFlashModeValue;
                if (mFlashMode) {
                    notifyInfo(mFlashModeValue);
                }
                if (Logger2.isEnabled()) {
                    Logger2.debug(TAG, "Set flash mode: " + mFlashModeValue);
                }
            }

            if (mFocusModeValue != null) {
                // Focus mode is kept in physicalCameraId, and onConfigured restores
                // mFocusModeState from it.
                info.physicalCameraId = mFocusModeValue;
                notifyWarning(mFocusModeValue);

                if (Logger2.isEnabled()) {
                    Logger2.debug(TAG, "Set focus mode: " + mFocusModeValue);
                }
            }

            if (mPreviewSize != null) {
                // Set preview size.
                info.previewSize = mPreviewSize;
                // Only notifies if startPreviewIfReady has not run yet for this surface. The new
                // size reaches the surfaces on the next startFocus, through updateSurfaceSize.
                startPreviewIfReady();

                // Notify camera preview size changed.
                notifyPreviewSizeChanged(mPreviewSize);

                if (Logger2.isEnabled()) {
                    Logger2.debug(TAG, "Set preview size: " + mPreviewSize);
                }
            }

            if (mPictureSize != null) {
                info.pictureSize = mPictureSize;
                // Notify camera picture size changed.
                notifyPictureSizeChanged(mPictureSize);
                if (Logger2.isEnabled()) {
                    Logger2.debug(TAG, "Set picture size: " + mPictureSize);
                }
            }

            if (mZoomValue != -1) {
                info.zoomRatio = mZoomValue;
                if (Logger2.isEnabled()) {
                    Logger2.debug(TAG, "Set zoom value: " + mZoomValue);
                }
            }

            if (mPreviewFps != null) {
                // The length check only picks the log message; the range itself was already
                // handled in applyParameters.
                if (mPreviewFps.length > 1) {
                    if (Logger2.isEnabled()) {
                        Logger2.debug(TAG, "Set preview fps: " + mPreviewFps[0] + "-" + mPreviewFps[1]);
                    }
                } else {
                    if (Logger2.isEnabled()) {
                        Logger2.debug(TAG, "Set preview fps error params.");
                    }
                }
            }

            if (mExposureValue != null) {
                // The exposure value is kept in selectedFpsIndex, and onConfigured copies it back
                // into mExposureState.
                info.selectedFpsIndex = mExposureValue;
                if (Logger2.isEnabled()) {
                    Logger2.debug(TAG, "Set exposure value: " + mExposureValue);
                }
            }

            if (mMeiosOisEnabled != null) {
                if (Logger2.isEnabled()) {
                    Logger2.debug(TAG, "Set video stabilization: " + mMeiosOisEnabled);
                }
            }

            return success;
        }

        @Override
        public com.seldaro.library.camera.basecamera.CameraController.ParamsBuilder setExposureValue(int index) {
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG, "setExposure : " + index);}
            if (mCameraDevice == null) {
                if (Logger2.isEnabled()) {
                    Logger2.warn(TAG, "You must open camera before set Exposure value.");
                }
                return this;
            }
            CameraInfoImpl2 cameraInfo = getCameraInfo2();
            if (cameraInfo.isExposureSupported()) {
                if (index > cameraInfo.getMaxExposureCompensation() || index < cameraInfo.getMinExposureCompensation()) {
                    return this;
                }
                mExposureValue = index;
            }
            return this;
        }

        @Override
        public com.seldaro.library.camera.basecamera.CameraController.ParamsBuilder setZsd(Boolean lock) {
            return this;
        }

        @Override
        public com.seldaro.library.camera.basecamera.CameraController.ParamsBuilder setFocusMode(String focusMode) {
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG, "setFocusMode : " + focusMode);
            }
            if (mCameraDevice == null) {
                if (Logger2.isEnabled()) {
                    Logger2.warn(TAG, "You must open camera before set focus mode.");
                }
                return this;
            }
            if (!CameraUtils.isSupported(focusMode, getCameraInfo2().getSupportedFocusModes())) {
                if (Logger2.isEnabled()) {
                    Logger2.error(TAG, "Focus mode [" + focusMode + "] is not supported.");
                }
                return this;
            }

            String oldFocusMode = getCameraInfo2().getFocusMode();

            if (oldFocusMode == null || !oldFocusMode.equals(focusMode)) {
                mFocusModeValue = focusMode;
            }
            return this;
        }
    }

    /**
     * Tears down on the handler thread, after any queued open or start tasks. Capture and device
     * failures are swallowed, so the finally block always resets the state. The latch is opened
     * last, so a waiting requestOpenCamera proceeds only after every field has been cleared.
     */
    @Override
    public void closeCamera() {
        if (mPendingStop) {
            notifyRecordingStopped();
        }
        // Run on camera handler thread.
        post(new Runnable() {
            @Override
            public void run() {
                if (Logger2.isEnabled()) {
                    Logger2.debug(TAG, "closeCamera");
                }
                mRetryCount = 0;
                try {
                    // Cancels any pending retry, so a delayed RetryOpenTask cannot reopen the
                    // camera after close.
                    if (mPendingRunnable != null) {
                        removeCallbacks(mPendingRunnable);
                        mPendingRunnable = null;
                    }
                    if (mCaptureSession != null) {
                        mCaptureSession.abortCaptures();
                        mCaptureSession.close();
                    }
                } catch (Exception ignored) {
                    // Ignored.
                }

                // Close device.
                try {
                    if (mCameraDevice != null) {
                        mCameraDevice.close();
                    }
                } catch (Exception ignored) {
                    if (Logger2.isEnabled()) {
                        Logger2.error(TAG, ignored);
                    }
                } finally {
                    if (Logger2.isEnabled()) {
                        Logger2.debug(TAG, "On camera closed.");
                    }
                    if (mCameraHandler != null) {
                        mCameraHandler.reset();
                    }
                    // shutdown lets a parameter push already queued finish, but nothing new can be
                    // submitted; the field is then nulled.
                    if (mCommandExecutor != null) {
                        mCommandExecutor.shutdown();
                    }
                    mCommandExecutor = null;
                    mCameraDevice = null;
                    mRequestBuilder = null;
                    if (getCameraInfo2() != null) {
                        getCameraInfo2().reset();
                    }
                    currentCamera = null;

                    mSurfaceReady = false;
                    mPreviewStarted = false;
                    mPendingStop = false;
                    mSurfaceHolder = null;
                    mSurfaceTexture = null;
                    mMeteringRegions.set(null);
                    mFocusRegions.set(null);
                    mExposureState.set(0);
                    mVideoStabilizationState.set(false);

                    if (mPictureReader != null) {
                        mPictureReader.close();
                        mPictureReader = null;
                    }

                    notifyCameraOpened();
                    sOpenLatch.open();
                }
            }
        });
    }

    /**
     * Starts the preview session. It needs an open device and a ready surface. The posted task
     * closes any old session, sizes the surfaces, makes a new JPEG reader and creates a session
     * with the preview and reader surfaces. onConfigured then builds the requests and controllers,
     * restores saved state from the camera info and starts the repeating request.
     */
    @Override
    public void startFocus() {
        if (Logger2.isEnabled()) {
            Logger2.debug(TAG, "startPreview");
        }

        if (mCameraDevice == null) {
            if (Logger2.isEnabled()) {
                Logger2.warn(TAG, "You must open camera before start preview.");
            }
            return;
        }

        if (!mSurfaceReady) {
            if (Logger2.isEnabled()) {
                Logger2.warn(TAG, "You must set surface before start preview.");
            }
            return;
        }
        // Start preview on camera handler thread.
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Clear all commands.
                    if (mCaptureSession != null) {
                        mCaptureSession.abortCaptures();
                        mCaptureSession.close();
                    }
                    // Notify camera closed.
                    notifyCameraClosed();

                    // Update surface size.
                    updateSurfaceSize();

                    // Create picture reader.
                    createPictureReader();

                    // Obtain preview surface.
                    final Surface previewSurface = obtainPreviewSurface();

                    try {
                        // && binds tighter than ||, so this reads: paused, or mActive, or (the
                        // context is an Activity that is finishing).
                        if (mPaused || mActive || (mContext != null && mContext instanceof Activity) &&
                                (((Activity) mContext).isFinishing())) {
                            return;
                        }

                        if (!previewSurface.isValid() || !mPictureReader.getSurface().isValid()) {
                            return;
                        }
                    } catch (Exception e) {
                    }

                    // Cleared before the session is created so that a configure failure after this
                    // point is logged; stopPreview2 sets it again to silence errors during teardown.
                    mStopping = false;

                    // Create capture session.
                    mCameraDevice.createCaptureSession(Arrays.asList(previewSurface, mPictureReader
                            .getSurface()), new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {
                            if (mPaused || mStopping) {
                                return;
                            }
                            if (Logger2.isEnabled()) {
                                Logger2.warn(TAG, "Failed to start preview.");
                            }
                        }

                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            if (Logger2.isEnabled()) {
                                Logger2.debug(TAG, "startPreview createCaptureSession success.");
                            }

                            // The wrapper sends its work to the camera handler, and it replaces
                            // the previous session for every later push.
                            mCaptureSession = new CaptureSessionWrapper(getCameraHandler(), session);

                            try {
                                // Build the preview request.
                                configurePreviewRequest(previewSurface);

                                // Init preview controller.
                                mPreviewController = new PreviewController(mCommandExecutor, mCaptureSession,
                                        mRequestBuilder, mFocusRegions, mMeteringRegions, mPrecaptureCallback);

                                // Set up still capture setup.
                                CaptureRequestBuilder templateBuilder = new CaptureRequestBuilder(mRequestBuilder);
                                templateBuilder.addSurface(mPictureReader.getSurface());
                                templateBuilder.addSurface(previewSurface);

                                SimpleImageReceiver imageReceiver = new SimpleImageReceiver(getCameraHandler(),
                                        mPictureReader, new SimpleImageReceiver.ByteArrayCallback() {
                                    @Override
                                    public void onBytes(final byte[] bytes) {
                                        // Wrap jpeg picture data.
                                        MTCamera.PictureInfo callback = new MTCamera.PictureInfo();
                                        callback.data = bytes;
                                        notifyParamsChanged(callback);
                                    }
                                });

                                mCameraHandler.configure(mCaptureSession, templateBuilder,
                                        mRequestBuilder, imageReceiver, mStateListener);

                                if (getCameraInfo2() != null) {
                                    // Restores flash, focus and exposure that apply saved on the
                                    // camera info, so settings survive a restarted session or a
                                    // change of surface.
                                    mFlashModeState.set(getCameraInfo2().cameraId);
                                    mFocusModeState.set(getCameraInfo2().physicalCameraId);

                                    Rect sensorRect = getCameraInfo2().cameraCharacteristics
                                            .get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);

                                    // The crop region is computed from the sensor's active array
                                    // and the maximum digital zoom. The value returned by setZoom
                                    // is written back to the info's zoomRatio.
                                    mCropRegion = new ZoomCropRegion(sensorRect,
                                            getCameraInfo2().getMaxDigitalZoom());
                                    getCameraInfo2().zoomRatio = mCropRegion.setZoom
                                            (getCameraInfo2().zoomRatio);

                                    applyPreviewFpsRange(getCameraInfo2().selectedFpsRange, mRequestBuilder);

                                    mExposureState.set(getCameraInfo2().selectedFpsIndex);
                                }

                                // A failed submit is tried once more; a second failure goes to the
                                // outer catch and is reported as START_PREVIEW_ERROR.
                                try {
                                    mCaptureSession.setRepeating(1, mRequestBuilder);
                                } catch (Exception e) {
                                    mCaptureSession.setRepeating(1, mRequestBuilder);
                                }

                                if (Logger2.isEnabled()) {
                                    Logger2.warn(TAG, "Success to start preview.");
                                }
                            } catch (Exception e) {
                                if (mPaused || mStopping) {
                                    return;
                                }
                                if (Logger2.isEnabled()) {
                                    Logger2.error(TAG, e);
                                }
                                notifyError("START_PREVIEW_ERROR");
                                return;
                            } catch (Throwable throwable) {
                                // Errors are reported unless preview is paused or stopping, and
                                // then rethrown so they are not swallowed here.
                                if (mPaused || mStopping) {
                                    return;
                                }
                                notifyError("START_PREVIEW_ERROR");
                                throw throwable;
                            }

                            // Set only after the repeating request is running, so cancelFocus and
                            // setAutoFocus never see a half-built session.
                            mPreviewing = true;

                            // Update camera state.
                            notifyPreviewStarted();
                        }
                    }, null);
                } catch (Exception ignored) {
                    if (mPaused || mStopping) {
                        return;
                    }
                    if (Logger2.isEnabled()) {
                        Logger2.error(TAG, ignored);
                    }
                } finally {
                    if (Logger2.isEnabled()) {
                        Logger2.debug(TAG, "Start preview.");
                    }
                }
            }
        });
    }

    /**
     * Stops the repeating preview request but keeps the session open. mPreviewing is cleared in
     * finally, so it is false even when stopping fails.
     */
    @Override
    public void cancelFocus() {
        if (Logger2.isEnabled()) {
            Logger2.debug(TAG, "stopPreview");
        }

        if (!mPreviewing) {
            if (Logger2.isEnabled()) {
                Logger2.warn(TAG, "You must start preview before stop preview.");
            }
            return;
        }

        // Stop preview on camera handler thread.
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Drops any queued parameter pushes that have not run yet, so they do not
                    // restart the stopped request. A push that is already running still finishes.
                    mCommandExecutor.getQueue().clear();
                    mPreviewController.cancelAutoFocus();
                    if (Logger2.isEnabled()) {
                        Logger2.debug(TAG, "Stop preview.");
                    }
                    notifyFocusStarted();
                    mCaptureSession.stopRepeating();
                } catch (Exception ignored) {
                    if (Logger2.isEnabled()) {
                        Logger2.warn(TAG, "Failed to stop preview: " + ignored.getMessage());
                    }
                } finally {
                    mPreviewing = false;
                    notifyFocusEnded();
                }
            }
        });
    }

    @Override
    public com.seldaro.library.camera.basecamera.CameraController.ParamsBuilder getParamsBuilder() {
        return createParamsBuilder();
    }

    /**
     * Returns a new builder each time, so pending values are never shared between builders.
     */
    public ParamsBuilder createParamsBuilder() {
        return new ParamsBuilder();
    }

    @Override
    public void setPreviewFormat(int pictureFormat) {
        if (Logger2.isEnabled()) {
            Logger2.debug(TAG, "setDisplayOrientation");
        }

        // Set orientation.
        getCameraInfo2().cameraIndex = pictureFormat;
    }

    @Override
    public void focusAt(int x, int y, Rect diff, int xMid, int yMid, boolean autoFocus, boolean lockAfter) {
        // ignore
    }

    /**
     * Takes a picture through ConvergedController, using mode and lockAfter. The autoFocus
     * argument is only logged. It needs a running preview.
     */
    @Override
    public void setAutoFocus(final int mode, final boolean autoFocus, final boolean lockAfter) {
        if (Logger2.isEnabled()) {
            Logger2.debug(TAG, "takeJpegPicture Params: " + mode + "/" + autoFocus + "/" + lockAfter);
        }

        if (!mPreviewing) {
            if (Logger2.isEnabled()) {
                Logger2.warn(TAG, "You must start preview before take picture.");
            }
            return;
        }
        // Take jpeg picture on camera handler thread.
        post(new Runnable() {
            @Override
            public void run() {
                mCameraHandler.takePicture(mode, lockAfter);
            }
        });
    }

    /**
     * Needs an open device. Passing the same texture again changes nothing. A new texture marks
     * the surface ready but does not start the session, which needs startFocus. null clears both
     * flags, so the next surface notifies again.
     */
    @Override
    public void setPreviewTexture(SurfaceTexture surface) {
        if (Logger2.isEnabled()) {
            Logger2.debug(TAG, "setSurface SurfaceTexture");
        }

        if (mCameraDevice == null) {
            if (Logger2.isEnabled()) {
                Logger2.warn(TAG, "You must open camera before set surface.");
            }
            return;
        }

        // Check same instance.
        if (surface != null && surface != mSurfaceTexture) {
            try {
                if (Logger2.isEnabled()) {
                    Logger2.debug(TAG, "Set camera preview surface.");
                }

                mSurfaceTexture = surface;
                mSurfaceReady = true;

                startPreviewIfReady();
            } catch (Exception ignored) {
                if (Logger2.isEnabled()) {
                    Logger2.error(TAG, ignored);
                    Logger2.warn(TAG, "Failed to set preview surface texture.");
                }

                if (mPaused) {
                    return;
                }

                notifyError("SET_SURFACE_ERROR");
            }
        } else if (surface == null) {
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG, "Clear camera preview surface.");
            }
            mSurfaceTexture = null;
            mSurfaceReady = false;
            mPreviewStarted = false;
        }
    }

    /**
     * Works like setPreviewTexture, but for a SurfaceHolder. obtainPreviewSurface prefers the
     * holder whenever both are set.
     */
    @Override
    public void setPreviewDisplay(SurfaceHolder holder) {
        if (Logger2.isEnabled()) {
            Logger2.debug(TAG, "setSurface SurfaceHolder");
        }

        if (mCameraDevice == null) {
            if (Logger2.isEnabled()) {
                Logger2.warn(TAG, "You must open camera before set surface.");
            }
            return;
        }

        // Check same instance.
        if (holder != null && holder != mSurfaceHolder) {
            try {
                if (Logger2.isEnabled()) {
                    Logger2.debug(TAG, "Set camera preview surface.");
                }

                mSurfaceHolder = holder;

                mSurfaceReady = true;

                startPreviewIfReady();
            } catch (Exception ignored) {
                if (Logger2.isEnabled()) {
                    Logger2.debug(TAG, "Failed to set preview surface holder.", ignored);
                }

                if (mPaused) {
                    return;
                }

                notifyError("SET_SURFACE_ERROR");
            }
        } else if (holder == null) {
            // Clear surface state.
            mSurfaceHolder = null;

            mSurfaceReady = false;
            mPreviewStarted = false;
        }
    }

    @Override
    public void addPreviewCallback(com.seldaro.library.camera.basecamera.CameraController.PreviewCallback callback) {
        // Adding and removing preview callbacks are serialized on mListenerLock.
        synchronized (mListenerLock) {
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG, "addOnPreviewFrameListener");
            }
            super.addPreviewCallback(callback);
        }
    }

    /**
     * Blocks the handler thread for up to timeoutMs while waiting for the latch, so later posted
     * tasks wait behind it. On timeout the open fails. If the camera is paused (mActive) and the
     * wait did not time out, nothing happens and the latch stays open.
     */
    @Override
    public void requestOpenCamera(final String cameraId, final long timeoutMs) {
        if (Logger2.isEnabled()) {
            Logger2.debug(TAG, "openCamera : " + cameraId + "/" + timeoutMs);
        }

        post(new Runnable() {
            @Override
            public void run() {
                long t1 = System.currentTimeMillis();
                boolean timeout = !getOpenLatch().block(timeoutMs);
                if (!mActive || timeout) {
                    if (timeout) {
                        if (Logger2.isEnabled()) {
                            Logger2.warn(TAG, "Open camera timeout.");
                        }
                        onOpenFailed("OPEN_CAMERA_TIMEOUT");
                        return;
                    }

                    // Closed here and opened again by closeCamera, by a failure, or by the device
                    // callbacks. This keeps a second open from starting until this one settles.
                    getOpenLatch().close();

                    long t2 = System.currentTimeMillis() - t1;
                    if (t2 > 0 && Logger2.isEnabled()) {
                        Logger2.error(TAG, "It takes " + t2 + "ms to close previous camera.");
                    }

                    // Open new camera.
                    openCameraById(cameraId);
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Clears mActive, so opens and retries are allowed again.
        super.onResume();
        mActive = false;
    }

    @Override
    public void setRotation(int rotation) {
        if (Logger2.isEnabled()) {
            Logger2.debug(TAG, "setDisplayRotation");
        }
        // Set display orientation.
        getCameraInfo2().displayOrientation = rotation;
    }

    @Override
    public boolean removePreviewCallback(com.seldaro.library.camera.basecamera.CameraController.PreviewCallback callback) {
        synchronized (mListenerLock) {
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG, "removeOnPreviewFrameListener");
            }
            return super.removePreviewCallback(callback);
        }
    }

    @Override
    public void onPause() {
        // A pause with no device held opens the latch, so a waiting open request can continue and
        // then see mActive.
        super.onPause();
        mActive = true;
        if (mCameraDevice == null) {
            sOpenLatch.open();
        }
    }

    @Override
    public void setJpegQuality(int quality) {
        // ignored.
    }

    /**
     * A delayed retry that opens the camera only if it has not been paused since it was scheduled.
     */
    public class RetryOpenTask implements Runnable {
        private String mPendingId;

        public RetryOpenTask(String pendingId) {
            mPendingId = pendingId;
        }

        @Override
        public void run() {
            Logger2.debug(TAG, "retry open camera " + mActive);

            if (!mActive) {
                openCameraById(mPendingId);
            }
        }
    }

    /**
     * Opens the device on the handler thread. It refuses if a device is already held, if the id is
     * empty, or if camera permission is missing. A CameraAccessException is retried up to three
     * times, 500 ms apart, unless paused. Device callbacks also arrive on the camera handler.
     */
    public void openCameraById(final String cameraId) {
        if (Logger2.isEnabled()) {
            Logger2.debug(TAG, "openCamera : " + cameraId);
        }
        // Open camera on camera handler thread.
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mPendingRunnable != null) {
                        removeCallbacks(mPendingRunnable);
                        mPendingRunnable = null;
                    }
                    if (mCameraDevice != null) {
                        if (Logger2.isEnabled()) {
                            Logger2.warn(TAG, "You must close current camera before open a new camera.");
                        }
                        return;
                    }
                    if (TextUtils.isEmpty(cameraId)) {
                        if (Logger2.isEnabled()) {
                            Logger2.warn(TAG, "Camera id must not be null or empty on open camera.");
                        }
                        return;
                    }

                    if (PermissionChecker.checkSelfPermission(mContext, Manifest.permission.CAMERA) !=
                            PackageManager.PERMISSION_GRANTED) {
                        notifyError("CAMERA_PERMISSION_DENIED");
                        return;
                    }

                    // Reset so startPreviewIfReady runs once for the new device.
                    mPreviewStarted = false;
                    // Open camera.
                    mCameraManager.openCamera(cameraId, new CameraDevice.StateCallback() {
                        @Override
                        public void onOpened(final CameraDevice device) {
                            if (Logger2.isEnabled()) {
                                Logger2.debug(TAG, "onOpened : " + device.getId());
                            }

                            // Create command executor
                            mCommandExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new
                                    LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                                @Override
                                public Thread newThread(Runnable runnable) {
                                    return new Thread(runnable, "CameraCommandExecutor");
                                }
                            });

                            mCameraHandler = new ConvergedController(mCommandExecutor, mFlashModeState);

                            // A device that finishes opening after onPause is closed at once and
                            // the latch is released. The executor and controller created above
                            // remain until the next close or open.
                            if (mActive) {
                                if (device != null) {
                                    device.close();
                                }
                                sOpenLatch.open();
                                if (Logger2.isEnabled()) {
                                    Logger2.debug(TAG, "open camera success on stop : " + BaseCameraImpl2.this);
                                }
                                return;
                            }

                            mCameraDevice = device;
                            // Takes the matching info registered by initCameras. The notice and
                            // startPreviewIfReady run only after mCameraDevice is set, so
                            // listeners see an open device.
                            currentCamera = findCameraById(cameraId);
                            notifyCameraSwitched(currentCamera);
                            startPreviewIfReady();
                        }

                        @Override
                        public void onError(CameraDevice device, int error) {
                            // A device that never became current is closed here. The latch is
                            // opened, but no error is reported.
                            if (mCameraDevice == null) {
                                device.close();
                            }
                            sOpenLatch.open();
                        }

                        @Override
                        public void onDisconnected(CameraDevice device) {
                            if (Logger2.isEnabled()) {
                                Logger2.debug(TAG, "onDisconnected : " + device.getId());
                            }
                            // With no current device, a waiting opener is released. The device
                            // that is current, if any, is closed and the field is cleared.
                            if (mCameraDevice == null) {
                                sOpenLatch.open();
                            }
                            (mCameraDevice != null ? mCameraDevice : device).close();
                            mCameraDevice = null;
                        }
                    }, getCameraHandler());

                } catch (CameraAccessException e) {
                    if (Logger2.isEnabled()) {
                        Logger2.error(TAG, e);
                    }
                    if (mPaused) {
                        return;
                    }
                    // CameraAccessException is retried up to three times, 500 ms apart; the latch
                    // is opened first because the retry goes through openCameraById directly, not
                    // through the latch wait in requestOpenCamera.
                    if (mRetryCount < 3) {
                        Logger2.warn(TAG, "CameraAccessException Retry " + mRetryCount);
                        mRetryCount += 1;
                        sOpenLatch.open();
                        mPendingRunnable = new RetryOpenTask(cameraId);
                        postDelayed(mPendingRunnable, 500);
                        return;
                    }
                } catch (Exception ignored) {
                    if (Logger2.isEnabled()) {
                        Logger2.error(TAG, ignored);
                    }
                    if (mPaused) {
                        return;
                    }
                }
                onOpenFailed("OPEN_CAMERA_ERROR");
            }
        });
    }
}
