/*
 * Drives a device camera through the android.hardware.Camera API. It lists the cameras at
 * construction, then opens, previews, captures and closes them inside runnables passed to post,
 * and reports each stage through notify methods of the base class. Parameter changes go through
 * the inner ParamsBuilder, which records only values that differ from the cached
 * CameraCapabilities and writes them into Camera.Parameters under parametersLock. On success it
 * copies them back into that cache. A static ConditionVariable makes each open wait for the
 * previous camera's release, and static accessors let the inner classes and sibling classes reach
 * private state.
 */
package com.seldaro.library.camera.basecamera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.ConditionVariable;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.compat.CameraFlashFixHelper;
import com.seldaro.library.camera.focus.AutoFocusController;
import com.seldaro.library.camera.util.CameraUtils;
import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.renderarch.arch.analytics.Analytics;

import java.util.List;

/**
 * 基于 android.hardware.Camera 的相机实现
 */
public class BaseCameraImpl extends AbsBaseCamera implements CameraController.RecordingListener {

    /**
     * Collects requested parameter changes without touching the camera until apply(). Each setter
     * checks the request against the opened camera and stores a value only when it differs from
     * the cached one. Unset fields stay null, or -1 for the numeric sentinels, and applyToCamera
     * skips them.
     */
    public class ParamsBuilder implements CameraController.ParamsBuilder {

        private String flashMode = null;
        private String focusMode = null;
        private MTCamera.PreviewSize previewSize = null;
        /**
         * Holds the requested picture size, passed to setPictureSize on apply().
         */
        private MTCamera.PictureSize pictureSize = null;

        /**
         * -1 means no zoom was requested; applyToCamera casts any other value to int for
         * Camera.Parameters.setZoom.
         */
        private float zoomValue = -1f;
        private int[] previewFpsRange = null;
        private Integer exposureValue = null;
        private Boolean oisEnabled = null;
        private int[] fpsRangeOverride = null;
        /**
         * -1 means no level was requested; a negative argument to setMeiosBeautyLevel leaves it at
         * -1.
         */
        private int faceBeautyLevel = -1;
        private Boolean videoStabilization = null;
        private Boolean zslEnabled = null;
        /**
         * When true, a successful apply() also calls notifyInfo with the flash mode; closeCamera's
         * temporary torch-off passes false, so it is not notified.
         */
        private boolean persistFlashMode;
        private Boolean zsdEnabled = null;

        private ParamsBuilder() {
        }

        /**
         * 设置厂商特有美颜接口对应的值
         *
         * @param level 美颜值
         * @return CameraController.ParamsBuilder
         */
        @Override
        public CameraController.ParamsBuilder setMeiosBeautyLevel(int level) {
            // A null camera from addShutterListener means no camera is open, so the request is
            // dropped and only logged.
            if (addShutterListener(BaseCameraImpl.this) == null) {
                if (Logger2.isEnabled()) {
                    Logger2.e(TAG, "You must open camera before setMeiosBeautyLevel.");
                }
                return this;
            }

            // 只有特定厂商的手机才有这个设置接口
            if (!"Meitu".equalsIgnoreCase(Build.MANUFACTURER)) {
                return this;
            }
            // Negative levels are ignored, so faceBeautyLevel keeps its -1 sentinel and
            // applyToCamera writes no face-beauty value.
            if (level < 0) {
                return this;
            }
            faceBeautyLevel = level;
            return this;
        }

        @Override
        public CameraController.ParamsBuilder setPictureSize(MTCamera.PictureSize size) {
            if (addShutterListener(BaseCameraImpl.this) == null) {
                if (Logger2.isEnabled()) {
                    Logger2.e(TAG, "You must open camera before set picture size.");
                }
                return this;
            }

            if (size == null) {
                if (Logger2.isEnabled()) {
                    Logger2.e(TAG, "Picture size must not be null.");
                }
                return this;
            }

            CameraCapabilities cameraInfo = getOpenedInfo(BaseCameraImpl.this);
            assert cameraInfo != null : "Opened camera info must not be null on set picture size";
            MTCamera.CameraSize oldSize = cameraInfo.getPictureSize();
            // Only a size that differs from the cached one is recorded. Requesting the current
            // size leaves pictureSize null, so apply() neither writes nor notifies it.
            if (oldSize == null || !oldSize.equals(size)) {
                this.pictureSize = size;
            }
            return this;
        }

        @Override
        public CameraController.ParamsBuilder setPreviewSize(MTCamera.PreviewSize size) {
            // Unlike the other setters, the null check comes before the camera check, so a null
            // size logs only the null error even when no camera is open.
            if (size == null) {
                if (Logger2.isEnabled()) {
                    Logger2.e(TAG, "Preview size must not be null on set preview size.");
                }
                return this;
            }

            if (addShutterListener(BaseCameraImpl.this) == null) {
                if (Logger2.isEnabled()) {
                    Logger2.e(TAG, "You must open camera before set preview size.");
                }
                return this;
            }

            CameraCapabilities cameraInfo = getOpenedInfo(BaseCameraImpl.this);
            assert cameraInfo != null : "Opened camera info must not be null on set preview size.";
            MTCamera.CameraSize oldSize = cameraInfo.getPreviewSize();
            if (oldSize == null || !oldSize.equals(size)) {
                this.previewSize = size;
            }
            return this;
        }

        @Override
        public CameraController.ParamsBuilder setZsl(Boolean enabled) {
            // There is no camera or support check here; applyToCamera decides whether ZSL can
            // change from the camera's reported parameters.
            this.zslEnabled = enabled;
            return this;
        }


        @Override
        public CameraController.ParamsBuilder setFlashMode(String flashMode) {
            // Flash changes requested through this setter persist, so a successful apply() also
            // calls notifyInfo for them.
            applyFlashMode(flashMode, true);
            return this;
        }

        /**
         * 设置 mt image ois 是否打开
         *
         * @param enabled 是否打开 ois
         * @return CameraController.ParamsBuilder
         */
        @Override
        public CameraController.ParamsBuilder setMeiosOisEnabled(boolean enabled) {
            if (addShutterListener(BaseCameraImpl.this) == null) {
                if (Logger2.isEnabled()) {
                    Logger2.e(TAG, "You must open camera before setMeiosOisEnabled.");
                }
                return this;
            }

            CameraCapabilities cameraInfo = getOpenedInfo(BaseCameraImpl.this);
            assert cameraInfo != null : "Opened camera info must not be null on setMeiosOisEnabled";

            // OIS is recorded only when Build.MANUFACTURER matches the string shown, ignoring
            // case, and only for a camera not reported as BACK_FACING; in every other case the
            // call does nothing.
            if ("Meitu".equalsIgnoreCase(Build.MANUFACTURER) && !"BACK_FACING".equals(cameraInfo.getFacing())) {
                this.oisEnabled = enabled;
            }
            return this;
        }

        @Override
        public CameraController.ParamsBuilder setPreviewFps(int[] previewFps) {
            if (addShutterListener(BaseCameraImpl.this) == null) {
                if (Logger2.isEnabled()) {
                    Logger2.e(TAG, "You must open camera before setPreviewFps.");
                }
                return this;
            }
            // The array is stored without validation. applyToCamera passes index 0 and index 1 to
            // setPreviewFpsRange as the minimum and maximum, for example {15000, 30000}.
            this.previewFpsRange = previewFps;
            return this;
        }

        @Override
        public boolean apply() {
            // Everything is written to the camera first. The cached CameraCapabilities and the
            // listeners are updated only if Camera.setParameters succeeded, so a failure leaves
            // the cache unchanged.
            boolean result = applyToCamera();
            final CameraCapabilities cameraInfo = getOpenedInfo(BaseCameraImpl.this);
            if (result) {
                // This is the same lock that applyToCamera and readParameters use, so updating the
                // cache cannot interleave with another builder's read or write of the parameters.
                synchronized (getParametersLock(BaseCameraImpl.this)) {
                    if (cameraInfo != null) {
                        // Each applied value is copied into the cached capabilities. Flash (when
                        // persisted), focus, preview size and picture size changes also fire their
                        // notify methods after the cache is updated.
                        if (this.flashMode != null) {
                            cameraInfo.setFlashMode(this.flashMode);
                            if (persistFlashMode) {
                                notifyInfo(this.flashMode);
                            }
                            if (Logger2.isEnabled()) {
                                Logger2.d(TAG, "Set flash mode: " + this.flashMode);
                            }
                        }
                        if (this.focusMode != null) {
                            cameraInfo.setFocusMode(this.focusMode);
                            notifyWarning(this.focusMode);
                            if (Logger2.isEnabled()) {
                                Logger2.d(TAG, "Set focus mode: " + this.focusMode);
                            }
                        }
                        // A new preview size sets previewSizeSet and, through forwardPrepareStart,
                        // runs the prepare step if a surface is already attached; startFocus
                        // refuses to run until previewSizeSet is true.
                        if (this.previewSize != null) {
                            cameraInfo.setPreviewSize(this.previewSize);
                            setPreviewSizeSet(BaseCameraImpl.this, true);
                            forwardPrepareStart(BaseCameraImpl.this);

                            // Notify information from camera
                            notifyPreviewSizeChanged(this.previewSize);

                            if (Logger2.isEnabled()) {
                                Logger2.d(TAG, "Set preview size: " + this.previewSize);
                            }
                        }
                        if (this.pictureSize != null) {
                            cameraInfo.setPictureSize(this.pictureSize);

                            // Notify information from camera
                            notifyPictureSizeChanged(this.pictureSize);

                            if (Logger2.isEnabled()) {
                                Logger2.d(TAG, "Set picture size: " + this.pictureSize);
                            }
                        }

                        if (this.zoomValue != -1f) {
                            cameraInfo.setZoom(this.zoomValue);

                            if (Logger2.isEnabled()) {
                                Logger2.d(TAG, "Set zoom value: " + this.zoomValue);
                            }
                        }

                        if (this.previewFpsRange != null) {
                            cameraInfo.setFocusArea(this.previewFpsRange);

                            if (this.previewFpsRange.length > 1) {
                                if (Logger2.isEnabled()) {
                                    Logger2.d(TAG, "Set preview fps: " + this.previewFpsRange[0] + "-" + this.previewFpsRange[1]);
                                }
                            } else {
                                if (Logger2.isEnabled()) {
                                    Logger2.d(TAG, "Set preview fps error params.");
                                }
                            }
                        }

                        if (this.exposureValue != null) {
                            if (Logger2.isEnabled()) {
                                Logger2.d(TAG, "Set exposure value: " + this.exposureValue);
                            }
                            cameraInfo.setExposureCompensation(this.exposureValue);
                        }
                        if (this.videoStabilization != null) {
                            if (Logger2.isEnabled()) {
                                Logger2.d(TAG, "Set video stabilization: " + this.videoStabilization);
                            }
                        }
                        if (this.zslEnabled != null) {
                            if (Logger2.isEnabled()) {
                                Logger2.d(TAG, "Set zsl: " + this.zslEnabled);
                            }
                        }
                        if (this.zsdEnabled != null) {
                            if (Logger2.isEnabled()) {
                                Logger2.d(TAG, "Set zsd: " + this.zsdEnabled);
                            }
                        }
                    }
                }
            } else {
                // On failure nothing is cached or notified; each requested value is only logged as
                // an error.
                if (this.flashMode != null && Logger2.isEnabled()) {
                    Logger2.e(TAG, "Failed to set flash mode: " + this.flashMode);
                }
                if (this.focusMode != null && Logger2.isEnabled()) {
                    Logger2.e(TAG, "Failed to set focus mode: " + this.focusMode);
                }
                if (this.previewSize != null && Logger2.isEnabled()) {
                    Logger2.e(TAG, "Failed to set preview size: " + this.previewSize);
                }
                if (this.pictureSize != null && Logger2.isEnabled()) {
                    Logger2.e(TAG, "Failed to set picture size: " + this.pictureSize);
                }
                if (this.zoomValue != -1f && Logger2.isEnabled()) {
                    Logger2.e(TAG, "Failed to set zoom value: " + this.zoomValue);
                }
                if (this.previewFpsRange != null && Logger2.isEnabled()) {
                    Logger2.e(TAG, "Failed to set preview fps: " + this.previewFpsRange[0] + "-" + this.previewFpsRange[1]);
                }
                if (this.exposureValue != null && Logger2.isEnabled()) {
                    Logger2.e(TAG, "Failed to set exposure value: " + this.exposureValue);
                }
                if (this.videoStabilization != null && Logger2.isEnabled()) {
                    Logger2.e(TAG, "Failed Set video stabilization: " + this.videoStabilization);
                }
                if (this.zslEnabled != null && Logger2.isEnabled()) {
                    Logger2.e(TAG, "Failed Set zsl: " + this.zslEnabled);
                }
                if (this.zsdEnabled != null && Logger2.isEnabled()) {
                    Logger2.e(TAG, "Failed Set zsd: " + this.zsdEnabled);
                }
            }
            return result;
        }

        @Override
        public CameraController.ParamsBuilder setExposureValue(int exposureValue) {
            if (addShutterListener(BaseCameraImpl.this) == null) {
                if (Logger2.isEnabled()) {
                    Logger2.e(TAG, "You must open camera before set Exposure value.");
                }
                return this;
            }

            CameraCapabilities cameraInfo = getOpenedInfo(BaseCameraImpl.this);
            assert cameraInfo != null : "Opened camera info must not be null on Exposure value";
            // Out-of-range values are dropped silently. With a reported range of -12..12, a
            // request of 15 leaves exposureValue null, and any value is dropped when exposure is
            // unsupported.
            if (!cameraInfo.isExposureSupported()
                    || exposureValue > cameraInfo.getMaxExposureCompensation()
                    || exposureValue < cameraInfo.getMinExposureCompensation()) {
                return this;
            }
            this.exposureValue = exposureValue;
            return this;
        }

        @Override
        public CameraController.ParamsBuilder setZsd(Boolean enabled) {
            this.zsdEnabled = enabled;
            return this;
        }

        @Override
        public CameraController.ParamsBuilder setFocusMode(String focusMode) {
            if (addShutterListener(BaseCameraImpl.this) == null) {
                if (Logger2.isEnabled()) {
                    Logger2.e(TAG, "You must open camera before set focus mode.");
                }
                return this;
            }

            CameraCapabilities cameraInfo = getOpenedInfo(BaseCameraImpl.this);
            assert cameraInfo != null : "Opened camera info must not be null on set focus mode.";

            // Unsupported modes are rejected before auto focus is touched, so a bad request leaves
            // a running focus pass alone.
            if (!CameraUtils.isSupported(focusMode, cameraInfo.getFocusModes())) {
                if (Logger2.isEnabled()) {
                    Logger2.w(TAG, "Focus mode [" + focusMode + "] is not supported.");
                }
                return this;
            }

            // Once the mode is known to be supported, any running auto focus is cancelled, even if
            // the mode equals the current one and is not recorded.
            forwardStopAutoFocus(BaseCameraImpl.this);

            String oldFocusMode = cameraInfo.getFocusMode();
            if (oldFocusMode == null || !oldFocusMode.equals(focusMode)) {
                this.focusMode = focusMode;
            }
            return this;
        }

        /**
         * Reads fresh parameters, overlays each requested value plus fixed settings, and pushes
         * the result with one setParameters call. It returns false when the parameters cannot be
         * read or setting them fails. readParameters takes parametersLock again, which works
         * because Java monitors are reentrant.
         */
        private boolean applyToCamera() {
            synchronized (getParametersLock(BaseCameraImpl.this)) {
                Camera.Parameters parameters = BaseCameraImpl.this.readParameters();
                if (parameters != null) {
                    if (this.flashMode != null) {
                        parameters.setFlashMode(this.flashMode.toString());
                    }
                    if (this.focusMode != null) {
                        parameters.setFocusMode(this.focusMode.toString());
                    }
                    if (this.pictureSize != null) {
                        // A picture size change also forces JPEG as the picture format.
                        parameters.setPictureSize(this.pictureSize.width, this.pictureSize.height);
                        parameters.setPictureFormat(ImageFormat.JPEG);
                    }
                    if (this.previewSize != null) {
                        parameters.setPreviewSize(
                                this.previewSize.width,
                                this.previewSize.height);
                    }
                    if (this.zoomValue != -1) {
                        parameters.setZoom((int) this.zoomValue);
                    }
                    if (this.previewFpsRange != null) {
                        parameters.setPreviewFpsRange(this.previewFpsRange[0], this.previewFpsRange[1]);
                    }
                    if (this.exposureValue != null) {

                        parameters.setExposureCompensation(this.exposureValue);
                    }
                    if (this.oisEnabled != null) {
                        parameters.set("meitu-ois-onoff", this.oisEnabled ? 1 : 0);
                    }

                    // This runs after the previewFpsRange write, so when both are set this
                    // two-element override wins; arrays of any other length are ignored.
                    if (this.fpsRangeOverride != null && this.fpsRangeOverride.length == 2) {
                        parameters.setPreviewFpsRange(this.fpsRangeOverride[0], this.fpsRangeOverride[1]);
                    }
                    if (this.faceBeautyLevel != -1) {
                        parameters.set("face-beauty", this.faceBeautyLevel);
                    }

                    if (this.videoStabilization != null) {
                        parameters.setVideoStabilization(this.videoStabilization);
                    }
                    // These run on every apply(), even when nothing was requested: JPEG quality is
                    // forced to CAMERA_QUALITY_HIGH (100) and the recording hint is cleared.
                    parameters.setJpegQuality(CAMERA_QUALITY_HIGH);
                    parameters.setRecordingHint(false);
                    // ZSL changes only when zsl-values exists, zsl-hdr-supported is exactly
                    // "true", the current zsl value is the opposite state and the target appears
                    // in zsl-values. For example, values "off,on", current "off" and zslEnabled
                    // true set zsl to on; if the current value is already on, nothing is written.
                    if (this.zslEnabled != null) {
                        String values = parameters.get(PARAM_ZSL_VALUES_KEY);
                        String supported = parameters.get(PARAM_ZSL_SUPPORTED_VALUES_KEY);
                        if (values != null && "true".equals(supported)) {
                            if (this.zslEnabled) {
                                String curr = parameters.get(PARAM_ZSL_MODE_VALUES_KEY);
                                if ("off".equals(curr) && values.contains(ZSL_ON)) {
                                    parameters.set(PARAM_ZSL_MODE_VALUES_KEY, ZSL_ON);
                                    if (Logger2.isEnabled()) {
                                        Logger2.d(TAG, "turn on zsl");
                                    }
                                }
                            } else {
                                String curr = parameters.get(PARAM_ZSL_MODE_VALUES_KEY);
                                if (ZSL_ON.equals(curr) && values.contains(ZSL_OFF)) {
                                    parameters.set(PARAM_ZSL_MODE_VALUES_KEY, ZSL_OFF);
                                    if (Logger2.isEnabled()) {
                                        Logger2.d(TAG, "turn off zsl");
                                    }
                                }
                            }
                        } else {
                            if (Logger2.isEnabled()) {
                                Logger2.d(TAG, "turn off zsl, not support");
                            }
                        }
                    }
                    // ZSD follows the same pattern using zsd-mode-values and zsd-mode, but needs
                    // no separate support flag.
                    if (this.zsdEnabled != null) {
                        String values = parameters.get(PARAM_ZSD_MODE_VALUES_KEY);
                        if (values != null) {
                            if (this.zsdEnabled) {
                                String curr = parameters.get(PARAM_ZSD_MODE_KEY);
                                if (values.contains("on") && "off".equals(curr)) {
                                    parameters.set(PARAM_ZSD_MODE_KEY, "on");
                                    if (Logger2.isEnabled()) {
                                        Logger2.d(TAG, "turn on zsd");
                                    }
                                }
                            } else {
                                String curr = parameters.get(PARAM_ZSD_MODE_KEY);
                                if (values.contains("off") && "on".equals(curr)) {
                                    parameters.set(PARAM_ZSD_MODE_KEY, "off");
                                    if (Logger2.isEnabled()) {
                                        Logger2.d(TAG, "turn off zsd");
                                    }
                                }
                            }
                        }
                    }

                    // When the flash-fix helper is enabled, antibanding is forced to 50hz if the
                    // camera lists that value and is not already using it; otherwise antibanding
                    // stays as it is.
                    if (CameraFlashFixHelper.isEnabled()) {
                        if (!"50hz".equals(parameters.getAntibanding())) {
                            List<String> supportedAntibanding = parameters.getSupportedAntibanding();
                            if (supportedAntibanding != null && supportedAntibanding.size() > 0 && supportedAntibanding.contains("50hz")) {
                                parameters.setAntibanding("50hz");
                            }
                        }
                    }
                    return applyCameraParameters(BaseCameraImpl.this, parameters);
                }
            }
            return false;
        }

        /**
         * Shared by setFlashMode and closeCamera; persist decides whether apply() will also call
         * notifyInfo for this mode. Modes that CameraUtils.isSupported rejects against the cached
         * flash modes are dropped.
         */
        private CameraController.ParamsBuilder applyFlashMode(String flashMode, boolean persist) {
            if (addShutterListener(BaseCameraImpl.this) == null) {
                if (Logger2.isEnabled()) {
                    Logger2.e(TAG, "You must open camera before set flash mode.");
                }
                return this;
            }

            CameraCapabilities cameraInfo = getOpenedInfo(BaseCameraImpl.this);
            assert cameraInfo != null : "Opened camera info must not be null on set flash mode.";

            if (!CameraUtils.isSupported(flashMode, cameraInfo.getFlashModes())) {
                if (Logger2.isEnabled()) {
                    Logger2.w(TAG, "Flash mode [" + flashMode + "] is not supported.");
                }
                return this;
            }

            String oldFlashMode = cameraInfo.getFlashMode();
            if (oldFlashMode == null || !oldFlashMode.equals(flashMode)) {
                this.flashMode = flashMode;
                this.persistFlashMode = persist;
            }
            return this;
        }
    }

    /**
     * Forwards the platform shutter moment to notifyShutter; setAutoFocus passes an instance to
     * takePicture only when enableShutter is true.
     */
    public class ShutterCallbackImpl implements Camera.ShutterCallback {
        private ShutterCallbackImpl() {
        }

        @Override
        public void onShutter() {
            BaseCameraImpl.this.notifyShutter();
        }
    }

    /**
     * Hands the JPEG bytes to handleJpegPicture, then runs afterTakePicture so the ringer mode
     * saved before capture is restored.
     */
    public class PictureTakenCallback implements Camera.PictureCallback {
        private PictureTakenCallback() {
        }

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            forwardJpegPicture(BaseCameraImpl.this, data);
            forwardAfterTakePicture(BaseCameraImpl.this);
        }
    }

    public class PreviewFrameCallback implements Camera.PreviewCallback {
        private PreviewFrameCallback() {
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            forwardPreviewFrame(BaseCameraImpl.this, data);
            // With setPreviewCallbackWithBuffer the camera delivers frames only into queued
            // buffers. Returning this buffer after dispatch keeps the three-buffer pool from
            // pausePreview cycling; without it, frames stop once all three are used.
            camera.addCallbackBuffer(data);
        }
    }

    private static final String TAG = "BaseCameraImpl";
    /**
     * Vendor parameter keys that applyToCamera reads and writes as raw strings; cameras that do
     * not report them are left unchanged.
     */
    private static final String PARAM_ZSL_VALUES_KEY = "zsl-values";
    private static final String PARAM_ZSL_SUPPORTED_VALUES_KEY = "zsl-hdr-supported";
    private static final String PARAM_ZSL_MODE_VALUES_KEY = "zsl";
    private static final String PARAM_ZSD_MODE_KEY = "zsd-mode";
    private static final String PARAM_ZSD_MODE_VALUES_KEY = "zsd-mode-values";
    private static final String ZSL_ON = "on";
    private static final String ZSL_OFF = "off";

    private static final int CAMERA_QUALITY_HIGH = 100;
    private final Object parametersLock = new Object();
    /**
     * Static, so it coordinates all BaseCameraImpl instances: open means no camera is held. It
     * starts open, so the first requestOpenCamera does not wait. requestOpenCamera closes it
     * before opening; releases, failed opens and onPause without a camera open it again.
     */
    private static final ConditionVariable cameraReleaseLock = new ConditionVariable(true);
    /**
     * Set just before takePicture; handleJpegPicture subtracts it from the current time to log
     * capture latency.
     */
    private long takePictureTime = 0;
    /**
     * While true, open, surface and start-preview failures skip notifyError; startPreview2 and
     * stopPreview2 toggle it.
     */
    private volatile boolean errorSuppressed;
    private volatile boolean active;
    private SurfaceTexture previewTexture;
    private SurfaceHolder previewHolder;
    /**
     * Records whether the buffered preview callback is installed; it is guarded by
     * previewCallbackLock along with the callback list.
     */
    private volatile boolean previewCallbackAdded;
    private final Object previewCallbackLock = new Object();
    private int displayRotation = Surface.ROTATION_90;
    /**
     * Copied from enableShutter before each capture; when true, the ringer mode is left alone
     * around takePicture.
     */
    private boolean muteDisabled;
    private boolean previewRunning;
    private boolean surfaceSet;
    private boolean previewPrepared;
    /**
     * onRecordingStarted sets it and the other listener callbacks clear it; stopAutoFocusIfRunning
     * calls cancelAutoFocus only while it is true.
     */
    private boolean autoFocusing;
    private volatile android.hardware.Camera camera;
    private boolean previewSizeSet;
    private Context context;
    /**
     * Ringer mode saved by beforeTakePicture and restored by afterTakePicture.
     */
    private int savedRingerMode;
    /**
     * Focus controller bound to this instance; it reaches the camera and the parameter lock
     * through the static accessors.
     */
    private AutoFocusController cameraInfo = new FocusControllerImpl(this);

    public BaseCameraImpl(Context context) {
        this.context = context;
        // Cameras are listed in the constructor, so the camera list and the front and back
        // defaults exist before any open request.
        initCamera();
    }

    public static ConditionVariable getCameraLock() {
        return cameraReleaseLock;
    }

    private void initCamera() {
        try {
            loadCameraInfo();
        } catch (Exception e) {
            // The retry clears the camera list and the front and back defaults first, so a partial
            // first pass does not leave duplicates. If the retry also throws, only
            // FAILED_TO_GET_CAMERA_INFO is reported.
            try {
                cameras.clear();
                frontCamera = null;
                backCamera = null;
                loadCameraInfo();
            } catch (Exception e2) {
                if (Logger2.isEnabled()) {
                    Logger2.w("BaseCameraImpl", e2);
                }
                notifyError("FAILED_TO_GET_CAMERA_INFO");
            }
        }
    }

    private void loadCameraInfo() {
        int numOfCameras = Camera.getNumberOfCameras();
        if (Logger2.isEnabled()) {
            Logger2.d(TAG, "initCameraInfo numOfCameras:" + numOfCameras);
        }

        for (int i = 0; i < numOfCameras; ++i) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);

            CameraCapabilities cameraInfo = new CameraCapabilities(i, info);
            addCamera(cameraInfo);

            // Every id from 0 to getNumberOfCameras()-1 is added, but only the first front-facing
            // and first back-facing cameras become defaults. With ids 0 back, 1 front and 2 back,
            // id 2 is listed but is not the back default.
            if ("FRONT_FACING".equals(cameraInfo.getFacing()) && !hasFrontCamera()) {
                setFrontCamera(cameraInfo);
            } else if ("BACK_FACING".equals(cameraInfo.getFacing()) && !hasBackCamera()) {
                setBackCamera(cameraInfo);
            }
        }
    }

    private void stopAutoFocusIfRunning() {
        if (autoFocusing) {
            try {
                camera.cancelAutoFocus();
            } catch (Exception e) {
                if (Logger2.isEnabled()) {
                    Logger2.d(TAG, "cancelAutoFocus", e);
                }
            }
            // Runs after cancelAutoFocus was attempted, even if it threw, so autoFocusing is
            // cleared and the matching notification fires.
            onRecordingStopped();
        }
    }

    private void onCameraClosed() {
        if (Logger2.isEnabled()) {
            Logger2.d(TAG, "On camera closed.");
        }

        // Runs after release on the posted task. It clears the camera reference, the cached camera
        // info and the surface, size and prepare flags, so the next open must set a surface and a
        // size again before startFocus will run.
        camera = null;
        // reset() must run before currentCamera is cleared, because getOpenedCameraInfo reads
        // currentCamera.
        getOpenedCameraInfo().reset();
        currentCamera = null;
        surfaceSet = false;
        previewSizeSet = false;
        previewPrepared = false;
        autoFocusing = false;
        previewHolder = null;
        previewTexture = null;

        notifyCameraOpened();
    }

    private void onBeforePreviewStart() {
        if (Logger2.isEnabled()) {
            Logger2.d(TAG, "Before camera start preview.");
        }

        // Clearing the flag first makes pausePreview allocate fresh buffers and install the frame
        // callback for the new preview whenever preview callbacks are registered.
        previewCallbackAdded = false;
        pausePreview();
        notifyCameraClosed();
    }

    private void onAfterPreviewStart() {
        if (Logger2.isEnabled()) {
            Logger2.d(TAG, "After camera start preview.");
        }

        previewRunning = true;
        notifyPreviewStarted();
    }

    /**
     * openCamera calls this only after both the camera and its parameters were obtained.
     */
    private void onCameraOpened(String cameraId, Camera openedCamera) {
        if (Logger2.isEnabled()) {
            Logger2.d(TAG, "Camera has been opened success.");
        }
        notifyCameraSwitched(currentCamera);
    }

    private void handleOpenFailure(String message) {
        if (Logger2.isEnabled()) {
            Logger2.w(TAG, "Failed to open camera.");
        }

        // The camera is released and the release lock opened before any notification, so a later
        // open is not blocked. notifyMessage runs for every failure; notifyError is skipped while
        // errors are suppressed.
        releaseFailedOpen();
        notifyMessage(message);
        if (errorSuppressed) {
            return;
        }
        notifyError(message);
    }

    private void releaseFailedOpen() {
        try {
            if (camera != null) {
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is outside the try, so a release that throws still unblocks a waiting
        // requestOpenCamera.
        cameraReleaseLock.open();
    }

    private void beforeTakePicture() {
        if (Logger2.isEnabled()) {
            Logger2.d(TAG, "Before take picture.");
        }

        stopAutoFocusIfRunning();
        // On API 23 (M) and lower, unless muting is disabled, the ringer mode is saved and a
        // normal mode is switched to silent for the capture; silent and vibrate are left as they
        // are. afterTakePicture restores the saved mode.
        if (!muteDisabled && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            AudioManager am = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                try {
                    savedRingerMode = am.getRingerMode();
                    if (savedRingerMode != AudioManager.RINGER_MODE_SILENT && savedRingerMode != AudioManager.RINGER_MODE_VIBRATE) {
                        am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        notifyZoomStarted();
    }

    private void onTakePictureFailed() {
        if (Logger2.isEnabled()) {
            Logger2.d(TAG, "On take picture failed.");
        }
        notifyZoomChanged();
    }

    private void afterTakePicture() {
        if (Logger2.isEnabled()) {
            Logger2.d(TAG, "After take picture.");
        }
        if (!muteDisabled && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            AudioManager am = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                try {
                    // Restores only when the current mode differs from the saved one; if
                    // beforeTakePicture left it unchanged, the two match and nothing is written.
                    if (am.getRingerMode() != savedRingerMode) {
                        am.setRingerMode(savedRingerMode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        notifyZoomStopped();
    }

    private void beforeStopPreview() {
        if (Logger2.isEnabled()) {
            Logger2.d(TAG, "Before camera stop preview.");
        }

        // Detaches the buffered preview callback; afterStopPreview then clears
        // previewCallbackAdded so the next preview start installs it again.
        camera.setPreviewCallbackWithBuffer(null);
        notifyFocusStarted();
    }

    private void afterStopPreview() {
        if (Logger2.isEnabled()) {
            Logger2.d(TAG, "After camera stop preview.");
        }

        previewRunning = false;
        previewCallbackAdded = false;
        notifyFocusEnded();
    }

    /**
     * Runs onPreviewPrepared at most once per surface and size pairing. It needs both
     * previewSizeSet and surfaceSet, and previewPrepared blocks repeats until a surface is
     * cleared, a camera is opened or the camera is closed.
     */
    private void prepareStartPreviewIfReady() {
        if (previewSizeSet && surfaceSet && !previewPrepared) {
            onPreviewPrepared();
            previewPrepared = true;
        }
    }


    /**
     * Called after a preview stop; fires doPreparePreview only when no surface is attached and the
     * preview was never prepared.
     */
    private void checkPreviewPrepared() {
        if (!surfaceSet && !previewPrepared) {
            doPreparePreview();
        }
    }

    private void onPreviewPrepared() {
        if (Logger2.isEnabled()) {
            Logger2.d(TAG, "Camera is prepared to start preview.");
        }
        notifyFocusChanged();
    }

    private void doPreparePreview() {
        if (Logger2.isEnabled()) {
            Logger2.d(TAG, "Camera is prepared to start preview.");
        }
        notifyShutterStarted();
    }


    private CameraCapabilities getOpenedCameraInfo() {
        return (CameraCapabilities) currentCamera;
    }

    private void handlePreviewFrame(final byte[] data) {
        CameraCapabilities cameraInfo = getOpenedCameraInfo();
        final MTCamera.CameraSize previewSize = cameraInfo == null ? null : cameraInfo.getPreviewSize();
        // Frame dimensions come from the cached preview size. If none is cached, the frame is
        // dropped and the error is logged even when logging is otherwise disabled.
        if (previewSize != null) {
            dispatchPreviewFrame(data, previewSize.width, previewSize.height);
        } else {
            Logger2.e(TAG, "onPreviewFrame previewSize is null!! un call onPreviewFrame");
        }
    }

    private void handleJpegPicture(byte[] data) {
        if (Logger2.isEnabled()) {
            Logger2.d(TAG, "On JPEG picture taken.");
        }

        CameraCapabilities cameraInfo = getOpenedCameraInfo();
        if (cameraInfo == null) {
            if (Logger2.isEnabled()) {
                Logger2.e(TAG, "Opened camera info must not be null on jpeg picture taken.");
            }
            return;
        }

        // Logs the time since setTakePictureTime; a start stamp of 1000 and a JPEG arriving at
        // 1450 logs 450ms.
        long currentTimeMillis = System.currentTimeMillis();
        long takePictureTime = this.takePictureTime;
        if (Logger2.isEnabled()) {
            Logger2.d(TAG, "It takes " + (currentTimeMillis - takePictureTime) + "ms to take picture(" + cameraInfo.getPictureSize() + ").");
        }

        assert cameraInfo.getCaptureFormat() != null : "Preview ratio must not be null on jpeg picture taken.";

        // Only the JPEG bytes are filled into PictureInfo before notifyParamsChanged.
        MTCamera.PictureInfo callback = new MTCamera.PictureInfo();
        callback.data = data;

        notifyParamsChanged(callback);
    }

    /**
     * Returns false without touching the camera when either the camera or the parameters are null,
     * and false when setParameters throws. Callers use the result to decide whether to update the
     * cache.
     */
    private boolean setCameraParameters(Camera.Parameters parameters) {
        if (camera == null || parameters == null) {
            return false;
        }
        try {
            camera.setParameters(parameters);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * These static accessors let the inner classes, FocusControllerImpl and the posted runnables
     * reach private fields and methods. Each one only reads, writes or forwards, and each setter
     * returns the value it wrote.
     */
    public static long setTakePictureTime(BaseCameraImpl cameraImpl, long time) {
        cameraImpl.takePictureTime = time;
        return time;
    }

    /**
     * Returns the current camera or null; callers treat null as meaning no camera is open.
     */
    public static Camera addShutterListener(BaseCameraImpl cameraImpl) {
        return cameraImpl.camera;
    }

    public static Camera setCamera(BaseCameraImpl cameraImpl, Camera camera) {
        cameraImpl.camera = camera;
        return camera;
    }

    public static void forwardOpenFailure(BaseCameraImpl cameraImpl, String message) {
        cameraImpl.handleOpenFailure(message);
    }

    public static void forwardCameraOpened(BaseCameraImpl cameraImpl, String cameraId, Camera camera) {
        cameraImpl.onCameraOpened(cameraId, camera);
    }

    public static void forwardJpegPicture(BaseCameraImpl cameraImpl, byte[] data) {
        cameraImpl.handleJpegPicture(data);
    }

    public static void forwardPreviewFrame(BaseCameraImpl cameraImpl, byte[] data) {
        cameraImpl.handlePreviewFrame(data);
    }

    public static boolean applyCameraParameters(BaseCameraImpl cameraImpl, Camera.Parameters parameters) {
        return cameraImpl.setCameraParameters(parameters);
    }

    public static boolean setPreviewPrepared(BaseCameraImpl cameraImpl, boolean prepared) {
        cameraImpl.previewPrepared = prepared;
        return prepared;
    }

    public static boolean isErrorSuppressed(BaseCameraImpl cameraImpl) {
        return cameraImpl.errorSuppressed;
    }

    public static boolean setMuteDisabled(BaseCameraImpl cameraImpl, boolean disabled) {
        cameraImpl.muteDisabled = disabled;
        return disabled;
    }

    public static boolean isActive(BaseCameraImpl cameraImpl) {
        return cameraImpl.active;
    }

    public static boolean setPreviewSizeSet(BaseCameraImpl cameraImpl, boolean set) {
        cameraImpl.previewSizeSet = set;
        return set;
    }

    public static void forwardCameraClosed(BaseCameraImpl cameraImpl) {
        cameraImpl.onCameraClosed();
    }

    public static Object getParametersLock(BaseCameraImpl cameraImpl) {
        return cameraImpl.parametersLock;
    }

    public static void forwardBeforePreviewStart(BaseCameraImpl cameraImpl) {
        cameraImpl.onBeforePreviewStart();
    }

    public static void forwardAfterPreviewStart(BaseCameraImpl cameraImpl) {
        cameraImpl.onAfterPreviewStart();
    }

    public static void forwardBeforeTakePicture(BaseCameraImpl cameraImpl) {
        cameraImpl.beforeTakePicture();
    }

    public static CameraCapabilities getOpenedInfo(BaseCameraImpl cameraImpl) {
        return cameraImpl.getOpenedCameraInfo();
    }

    public static void forwardTakePictureFailed(BaseCameraImpl cameraImpl) {
        cameraImpl.onTakePictureFailed();
    }

    public static void forwardAfterTakePicture(BaseCameraImpl cameraImpl) {
        cameraImpl.afterTakePicture();
    }

    public static void forwardBeforeStopPreview(BaseCameraImpl cameraImpl) {
        cameraImpl.beforeStopPreview();
    }

    public static void forwardAfterStopPreview(BaseCameraImpl cameraImpl) {
        cameraImpl.afterStopPreview();
    }

    public static void forwardCheckPreviewPrepared(BaseCameraImpl cameraImpl) {
        cameraImpl.checkPreviewPrepared();
    }

    public static void forwardPrepareStart(BaseCameraImpl cameraImpl) {
        cameraImpl.prepareStartPreviewIfReady();
    }

    public static void forwardStopAutoFocus(BaseCameraImpl cameraImpl) {
        cameraImpl.stopAutoFocusIfRunning();
    }

    /**
     * Clears autoFocusing; stopAutoFocusIfRunning also calls this after cancelling focus.
     */
    @Override
    public void onRecordingStopped() {
        if (Logger2.isEnabled()) {
            Logger2.d(TAG, "Cancel auto focus.");
        }
        autoFocusing = false;
        notifyRecordingStopped();
    }

    /**
     * Turns error notifications back on for open, surface and start-preview failures.
     */
    @Override
    public void startPreview2() {
        errorSuppressed = false;
    }

    /**
     * Suppresses error notifications: failures are then only logged, and open failures also
     * release the camera silently.
     */
    @Override
    public void stopPreview2() {
        errorSuppressed = true;
    }

    @Override
    public boolean hasCurrentCamera() {
        return camera != null;
    }

    /**
     * Installs or removes the buffered preview callback depending on whether any preview callbacks
     * are registered. It holds previewCallbackLock so registration cannot race it, and returns
     * early when the callback is already installed. Each of the three buffers holds
     * width*height*bitsPerPixel/8 bytes, so a 1280x720 preview in a 12-bit format gets
     * 1280*720*12/8 = 1,382,400 bytes.
     */
    @Override
    public void pausePreview() {
        synchronized (previewCallbackLock) {
            long start = System.currentTimeMillis();
            final boolean hasOnPreviewFrameListener = hasPreviewCallbacks();
            if (Logger2.isEnabled()) {
                Logger2.d(TAG, "tryOpenPreviewCallbackWithBuffer hasOnPreviewFrameListener:" + hasOnPreviewFrameListener + " mIsAddOnPreviewCallback:" + previewCallbackAdded);
            }
            if (hasOnPreviewFrameListener) {
                if (previewCallbackAdded) {
                    if (Logger2.isEnabled()) {
                        Logger2.d(TAG, "tryOpenPreviewCallbackWithBuffer mIsAddOnPreviewCallback was true");
                    }
                    return;
                }
                Camera.Parameters cameraParameters = readParameters();
                if (cameraParameters != null) {
                    if (Logger2.isEnabled()) {
                        Logger2.d(TAG, "addOnPreviewFrameListener");
                    }
                    // The size comes from the cached capabilities, not from cameraParameters; only
                    // the pixel format is read from the camera.
                    MTCamera.CameraSize previewSize = currentCamera.getPreviewSize();
                    int previewWidth = previewSize.width;
                    int previewHeight = previewSize.height;
                    int previewSizeFormat = cameraParameters.getPreviewFormat();
                    PixelFormat pixelFormat = new PixelFormat();
                    PixelFormat.getPixelFormatInfo(previewSizeFormat, pixelFormat);
                    camera.addCallbackBuffer(new byte[previewWidth * previewHeight * pixelFormat.bitsPerPixel / 8]);
                    camera.addCallbackBuffer(new byte[previewWidth * previewHeight * pixelFormat.bitsPerPixel / 8]);
                    camera.addCallbackBuffer(new byte[previewWidth * previewHeight * pixelFormat.bitsPerPixel / 8]);
                    camera.setPreviewCallbackWithBuffer(new PreviewFrameCallback());
                    previewCallbackAdded = true;
                } else {
                    if (Logger2.isEnabled()) {
                        Logger2.e(TAG, "Failed to set preview buffer and listener for camera parameters is null.");
                    }
                }
                if (Logger2.isEnabled()) {
                    Logger2.d(TAG, "tryOpenPreviewCallbackWithBuffer cost time:" + (System.currentTimeMillis() - start));
                }
            } else {
                if (Logger2.isEnabled()) {
                    Logger2.d(TAG, "it's not need to set preview buffer , hasOnPreviewFrameListener is null");
                }
                camera.setPreviewCallbackWithBuffer(null);
                previewCallbackAdded = false;
            }
        }
    }

    /**
     * Removes the buffered callback only when no preview callbacks remain; otherwise it stays
     * installed.
     */
    @Override
    public void resumePreview() {
        synchronized (previewCallbackLock) {
            if (!hasPreviewCallbacks()) {
                if (Logger2.isEnabled()) {
                    Logger2.d(TAG, "tryClosePreviewCallbackWithBuffer");
                }
                camera.setPreviewCallbackWithBuffer(null);
                previewCallbackAdded = false;
            } else {
                if (Logger2.isEnabled()) {
                    Logger2.d(TAG, "tryClosePreviewCallbackWithBuffer failed, it also has other preview frame listeners");
                }
            }
        }
    }

    @Override
    public AutoFocusController getCameraInfo() {
        return cameraInfo;
    }

    @Override
    public int getDisplayOrientation() {
        return 1;
    }

    @Override
    public void focusAt(int x, int y, Rect newRect, int previewWidth, int previewHeight, boolean focusAreaSupported, boolean meteringAreaSupported) {

    }

    /**
     * Captures a still picture, and needs a running preview. The posted task copies enableShutter
     * into muteDisabled, runs beforeTakePicture, writes the rotation into the parameters and the
     * cache, stamps the start time and calls takePicture. The shutter callback is passed only when
     * enableShutter is true.
     */
    @Override
    public void setAutoFocus(final int rotation, final boolean focusFlag, final boolean enableShutter) {
        if (!previewRunning) {
            if (Logger2.isEnabled()) {
                Logger2.e(TAG, "You must start preview before take picture.");
            }
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {
                try {
                    setMuteDisabled(BaseCameraImpl.this, enableShutter);

                    forwardBeforeTakePicture(BaseCameraImpl.this);

                    synchronized (getParametersLock(BaseCameraImpl.this)) {
                        // Set picture rotation
                        Camera.Parameters params = BaseCameraImpl.this.readParameters();
                        if (params != null) {
                            // The cached rotation is updated even if applying the parameters then
                            // fails; the capture goes ahead either way.
                            params.setRotation(rotation);

                            getOpenedInfo(BaseCameraImpl.this).setPictureRotation(rotation);

                            if (applyCameraParameters(BaseCameraImpl.this, params)) {
                                if (Logger2.isEnabled()) {
                                    Logger2.d(TAG, "Set picture rotation: " + rotation);
                                }
                            } else {
                                if (Logger2.isEnabled()) {
                                    Logger2.e(TAG, "Failed to set picture rotation before take picture.");
                                }
                            }
                        } else {
                            if (Logger2.isEnabled()) {
                                Logger2.e(TAG, "Failed to set picture rotation for camera parameters is null.");
                            }
                        }
                    }

                    setTakePictureTime(BaseCameraImpl.this, System.currentTimeMillis());
                    addShutterListener(BaseCameraImpl.this).takePicture(enableShutter ? new ShutterCallbackImpl() : null, null, new PictureTakenCallback());
                } catch (Exception e) {
                    // Any failure before takePicture returns runs onTakePictureFailed and then
                    // afterTakePicture, so the ringer mode is restored as it is after a normal
                    // capture.
                    if (Logger2.isEnabled()) {
                        Logger2.d(TAG, "Failed to take picture: " + e.getMessage(), e);
                    }
                    forwardTakePictureFailed(BaseCameraImpl.this);
                    forwardAfterTakePicture(BaseCameraImpl.this);
                }
            }
        });
    }

    /**
     * Passing the texture already attached does nothing. A new texture is attached, sets
     * surfaceSet and tries the prepare step. Null only clears the local state and does not call
     * the camera. An attach failure reports SET_SURFACE_ERROR unless errors are suppressed, and
     * the previous texture stays recorded.
     */
    @Override
    public void setPreviewTexture(SurfaceTexture surfaceTexture) {
        if (camera == null) {
            if (Logger2.isEnabled()) {
                Logger2.e(TAG, "You must open camera before set surface.");
            }
            return;
        }

        if (surfaceTexture != null && surfaceTexture != previewTexture) {
            try {
                if (Logger2.isEnabled()) {
                    Logger2.d(TAG, "Set camera preview surface.");
                }
                camera.setPreviewTexture(surfaceTexture);
                previewTexture = surfaceTexture;
                surfaceSet = true;
                prepareStartPreviewIfReady();
            } catch (Exception e) {
                if (Logger2.isEnabled()) {
                    Logger2.d(TAG, "Failed to set preview surface texture.", e);
                }
                if (errorSuppressed) {
                    return;
                }
                notifyError("SET_SURFACE_ERROR");
            }
        } else if (surfaceTexture == null) {
            if (Logger2.isEnabled()) {
                Logger2.d(TAG, "Clear camera preview surface.");
            }
            previewTexture = null;
            surfaceSet = false;
            previewPrepared = false;
        }
    }

    /**
     * Follows the same rules as setPreviewTexture for a SurfaceHolder; previewHolder and
     * previewTexture are tracked separately but share surfaceSet.
     */
    @Override
    public void setPreviewDisplay(SurfaceHolder holder) {
        if (camera == null) {
            if (Logger2.isEnabled()) {
                Logger2.e(TAG, "You must open camera before set surface.");
            }
            return;
        }

        if (holder != null && holder != previewHolder) {
            try {
                if (Logger2.isEnabled()) {
                    Logger2.d(TAG, "Set camera preview surface.");
                }
                camera.setPreviewDisplay(holder);
                previewHolder = holder;
                surfaceSet = true;
                prepareStartPreviewIfReady();
            } catch (Exception e) {
                if (Logger2.isEnabled()) {
                    Logger2.d(TAG, "Failed to set preview surface holder.", e);
                }
                if (errorSuppressed) {
                    return;
                }
                notifyError("SET_SURFACE_ERROR");
            }
        } else if (holder == null) {
            previewHolder = null;
            surfaceSet = false;
            previewPrepared = false;
        }
    }

    /**
     * Both registration methods hold previewCallbackLock, so the callback list cannot change while
     * pausePreview or resumePreview decide from hasPreviewCallbacks().
     */
    @Override
    public void addPreviewCallback(CameraController.PreviewCallback previewCallback) {
        synchronized (previewCallbackLock) {
            if (Logger2.isEnabled()) {
                Logger2.d(TAG, "addOnPreviewFrameListener");
            }
            super.addPreviewCallback(previewCallback);
        }
    }

    /**
     * Waits up to timeout ms for the static release lock before opening. A timeout reports
     * OPEN_CAMERA_TIMEOUT. If the lock opened but isActive is true, it returns without opening;
     * otherwise it logs the wait and calls openCamera, which posts again.
     */
    @Override
    public void requestOpenCamera(final String cameraId, final long timeout) {
        post(new Runnable() {
            @Override
            public void run() {
                long currentTimeMillis = System.currentTimeMillis();
                // block returns false when the timeout elapsed with the lock still closed.
                boolean timedOut = !getCameraLock().block(timeout);
                if (isActive(BaseCameraImpl.this) && !timedOut) {
                    return;
                }
                if (timedOut) {
                    if (Logger2.isEnabled()) {
                        Logger2.e(TAG, "Open camera timeout.");
                    }
                    forwardOpenFailure(BaseCameraImpl.this, "OPEN_CAMERA_TIMEOUT");
                    return;
                }
                // Closing the lock marks a camera as held before openCamera is posted, so a second
                // request blocks until this camera is released or its open fails.
                getCameraLock().close();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 0L && Logger2.isEnabled()) {
                    Logger2.w(TAG, "It takes " + elapsed + "ms to close previous camera.");
                }
                BaseCameraImpl.this.openCamera(cameraId);
            }
        });
    }

    @Override
    public boolean removePreviewCallback(CameraController.PreviewCallback previewCallback) {
        synchronized (previewCallbackLock) {
            if (Logger2.isEnabled()) {
                Logger2.d(TAG, "removeOnPreviewFrameListener");
            }
            return super.removePreviewCallback(previewCallback);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // With no camera held, opening the release lock stops a later requestOpenCamera from
        // waiting for a release that will not happen.
        active = true;
        if (camera == null) {
            cameraReleaseLock.open();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        active = false;
    }

    @Override
    public void setRotation(final int rotation) { // 其实这个方法是设置 displayRotate
        if (camera == null) {
            if (Logger2.isEnabled()) {
                Logger2.e(TAG, "You must open camera before set display rotation.");
            }
            return;
        }
        CameraCapabilities cameraInfo = getOpenedCameraInfo();
        assert cameraInfo != null : "Opened camera info must not be null on set display rotation.";
        cameraInfo.setDisplayRotation(rotation);
    }

    @Override
    public void setJpegQuality(int displayRotation) {
        this.displayRotation = displayRotation;
    }

    /**
     * Runs on the posted task and refuses when a camera is already held or the id is empty.
     * Camera.open is retried once. A second failure, or a non-numeric id that makes parseInt throw
     * both times, reaches the outer catch and reports OPEN_CAMERA_ERROR, or only releases when
     * errors are suppressed.
     */
    public void openCamera(final String cameraId) {
        post(new Runnable() {

            @Override
            public void run() {
                try {
                    if (addShutterListener(BaseCameraImpl.this) != null) {
                        if (Logger2.isEnabled()) {
                            Logger2.e(TAG, "You must close current camera before open a new camera.");
                        }
                        return;
                    }

                    if (TextUtils.isEmpty(cameraId)) {
                        if (Logger2.isEnabled()) {
                            Logger2.e(TAG, "Camera id must not be null or empty on open camera.");
                        }
                        return;
                    }

                    setPreviewPrepared(BaseCameraImpl.this, false);

                    try {
                        setCamera(BaseCameraImpl.this, Camera.open(Integer.parseInt(cameraId)));
                    } catch (Exception e) {
                        setCamera(BaseCameraImpl.this, Camera.open(Integer.parseInt(cameraId)));
                    }
                    // currentCamera must be set before readParameters, which refreshes the cached
                    // info of the current camera; without it the read fails and the open is
                    // treated as failed.
                    currentCamera = findCameraById(cameraId);

                    Camera.Parameters params = readParameters();

                    // The open counts as a success only when both the camera and its parameters
                    // are available.
                    if (addShutterListener(BaseCameraImpl.this) != null && params != null) {
                        forwardCameraOpened(BaseCameraImpl.this, cameraId, addShutterListener(BaseCameraImpl.this));
                    } else {
                        if (Logger2.isEnabled()) {
                            Logger2.e(TAG, "Failed to open camera for camera parameters is null.");
                        }
                        if (isErrorSuppressed(BaseCameraImpl.this)) {
                            BaseCameraImpl.this.releaseFailedOpen();
                            return;
                        }
                        forwardOpenFailure(BaseCameraImpl.this, "OPEN_CAMERA_ERROR");
                    }
                } catch (Exception e) {
                    if (Logger2.isEnabled()) {
                        Logger2.d(TAG, "Failed to open camera for " + e.getMessage(), e);
                    }
                    if (isErrorSuppressed(BaseCameraImpl.this)) {
                        BaseCameraImpl.this.releaseFailedOpen();
                        return;
                    }
                    forwardOpenFailure(BaseCameraImpl.this, "OPEN_CAMERA_ERROR");
                }
            }
        });
    }

    /**
     * Cancels auto focus. If the torch is on and off is supported, it switches the flash off on
     * the calling thread before posting the release, with persist false so notifyInfo is not
     * called. If the camera is still held when the posted task runs, the release lock is reopened
     * in finally even if release throws; onCameraClosed runs only after a successful release.
     */
    @Override
    public void closeCamera() {
        if (camera == null) {
            if (Logger2.isEnabled()) {
                Logger2.e(TAG, "You must open camera before close it.");
            }
            return;
        }

        stopAutoFocusIfRunning();

        // 关闭相机前先关掉常亮闪光灯
        if ("torch".equals(currentCamera.getFlashMode()) && CameraUtils.isSupported("off", currentCamera.getFlashModes())) {
            newParamsBuilder().applyFlashMode("off", false).apply();
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (addShutterListener(BaseCameraImpl.this) != null) {
                    try {
                        addShutterListener(BaseCameraImpl.this).release();
                        forwardCameraClosed(BaseCameraImpl.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        getCameraLock().open();
                    }
                }
            }
        });
    }

    /**
     * Starts the preview, which needs an open camera, an attached surface and a recorded preview
     * size, all checked on the calling thread. The posted task records start_preview, runs
     * onBeforePreviewStart, calls startPreview with one retry and then marks the preview running.
     * A second failure reports START_PREVIEW_ERROR unless errors are suppressed.
     */
    @Override
    public void startFocus() {
        if (camera == null) {
            if (Logger2.isEnabled()) {
                Logger2.e(TAG, "You must open camera before start preview.");
            }
            return;
        }
        if (!surfaceSet) {
            if (Logger2.isEnabled()) {
                Logger2.e(TAG, "You must set surface before start preview.");
            }
            return;
        }

        if (!previewSizeSet) {
            if (Logger2.isEnabled()) {
                Logger2.e(TAG, "You must set preview size before start preview.");
            }
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {
                try {
                    Analytics.getInstance().getRecorder().record("start_preview");
                    // The camera may have been closed between the checks and this run; in that
                    // case the task exits quietly.
                    if (addShutterListener(BaseCameraImpl.this) == null) {
                        return;
                    }
                    forwardBeforePreviewStart(BaseCameraImpl.this);
                    try {
                        addShutterListener(BaseCameraImpl.this).startPreview();
                    } catch (Exception e) { // Retry once on failure.
                        addShutterListener(BaseCameraImpl.this).startPreview();
                    }
                    if (Logger2.isEnabled()) {
                        Logger2.d(TAG, "Start preview.");
                    }
                    forwardAfterPreviewStart(BaseCameraImpl.this);
                } catch (Exception e) {
                    if (isErrorSuppressed(BaseCameraImpl.this)) {
                        return;
                    }
                    e.printStackTrace();
                    if (Logger2.isEnabled()) {
                        Logger2.d(TAG, "Failed to start preview.", e);
                    }
                    notifyError("START_PREVIEW_ERROR");
                }
            }
        });
    }

    /**
     * Stops a running preview on the posted task. It detaches the frame callback, stops the
     * preview, clears previewRunning and previewCallbackAdded, and then runs the prepare check;
     * failures are only logged.
     */
    @Override
    public void cancelFocus() {
        if (!previewRunning) {
            if (Logger2.isEnabled()) {
                Logger2.e(TAG, "You must start preview before stop preview.");
            }
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {
                try {
                    forwardBeforeStopPreview(BaseCameraImpl.this);
                    addShutterListener(BaseCameraImpl.this).stopPreview();
                    if (Logger2.isEnabled()) {
                        Logger2.d(TAG, "Stop preview.");
                    }
                    forwardAfterStopPreview(BaseCameraImpl.this);
                    forwardCheckPreviewPrepared(BaseCameraImpl.this);
                } catch (Exception e) {
                    if (Logger2.isEnabled()) {
                        Logger2.d(TAG, "Failed to stop preview: " + e.getMessage(), e);
                    }
                }
            }
        });
    }

    @Override
    public CameraController.ParamsBuilder getParamsBuilder() {
        return newParamsBuilder();
    }

    /**
     * Reads fresh parameters under parametersLock and refreshes the cached capabilities from each
     * successful read. It retries once on failure and returns null when no camera is open or both
     * reads fail, so callers must handle null.
     */
    public Camera.Parameters readParameters() {
        synchronized (parametersLock) {
            if (camera != null) {
                try {
                    Camera.Parameters result = camera.getParameters();
                    getOpenedCameraInfo().updateParameters(result);
                    return result;
                } catch (Exception e) {
                    try {
                        Camera.Parameters result = camera.getParameters();
                        getOpenedCameraInfo().updateParameters(result);
                        return result;
                    } catch (Exception e2) {
                        if (Logger2.isEnabled()) {
                            Logger2.d(TAG, "Failed to get camera parameters for " + e2.getMessage(), e2);
                        }
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns a new builder on each call, so pending values are never shared between callers;
     * getParamsBuilder returns one too.
     */
    public ParamsBuilder newParamsBuilder() {
        return new ParamsBuilder();
    }

    /**
     * Passes the value to Camera.setDisplayOrientation and then stores it in the cache with
     * setZoomValue; an exception from either call is only logged.
     */
    @Override
    public void setPreviewFormat(int displayOrientation) {
        if (camera == null) {
            if (Logger2.isEnabled()) {
                Logger2.e(TAG, "You must open camera before set display orientation.");
            }
            return;
        }

        CameraCapabilities cameraInfo = getOpenedCameraInfo();
        assert cameraInfo != null : "Opened camera info must not be null on set display orientation.";

        try {
            camera.setDisplayOrientation(displayOrientation);
            cameraInfo.setZoomValue(displayOrientation);
        } catch (Exception e) {
            if (Logger2.isEnabled()) {
                Logger2.d(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * Sets autoFocusing, so stopAutoFocusIfRunning will cancel focus before a capture, a
     * focus-mode change or a close.
     */
    @Override
    public void onRecordingStarted() {
        if (Logger2.isEnabled()) {
            Logger2.d(TAG, "Start auto focus.");
        }
        autoFocusing = true;
        notifyRecordingStarted();
    }

    /**
     * Both this and onRecordingResumed clear autoFocusing and notify, but do nothing once the
     * camera is gone.
     */
    @Override
    public void onRecordingPaused() {
        if (camera == null) {
            return;
        }

        autoFocusing = false;
        if (Logger2.isEnabled()) {
            Logger2.d(TAG, "Auto focus success.");
        }
        notifyRecordingPaused();
    }

    @Override
    public void onRecordingResumed() {
        if (camera == null) {
            return;
        }

        autoFocusing = false;
        if (Logger2.isEnabled()) {
            Logger2.e(TAG, "Failed to auto focus.");
        }
        notifyRecordingResumed();
    }
}
