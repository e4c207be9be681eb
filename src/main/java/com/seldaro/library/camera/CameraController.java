/*
 * Runs one camera session for a UI container. It opens the default camera through the StateCamera
 * bridge, configures sizes, flash, focus and surface once the open succeeds, and keeps a preview
 * cover and the camera layout in step with camera state. Lifecycle calls (onCreate, onStart,
 * onResume, onPause, onStop, onDestroy) drive the bridge. Bridge callbacks such as
 * onCameraOpenSuccess, afterCameraStartPreview, afterCameraStopPreview and onCameraClosed advance
 * multi-step operations: a camera switch, a base camera change and an aspect ratio change are each
 * tracked by an atomic flag. isCameraBusy combines those flags so new requests are refused while
 * one is in flight. View work goes to the main thread through a handler that also runs a delayed
 * check for missing preview frames.
 */
package com.seldaro.library.camera;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.seldaro.library.camera.basecamera.StateCamera;
import com.seldaro.library.camera.component.preview.MTSurfaceView;
import com.seldaro.library.camera.focus.ManualFocusListener;
import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.library.camera.nodes.SourceNode;
import com.seldaro.library.camera.listener.LayoutProvider;
import com.seldaro.library.camera.listener.ResultListener;
import com.seldaro.library.camera.listener.base.CoreListener;
import com.seldaro.library.camera.security.SecurityProgramsFinder;
import com.seldaro.library.camera.strategy.CameraStrategy;
import com.seldaro.library.camera.util.CameraSettings;
import com.seldaro.library.camera.util.CameraUtils;
import com.seldaro.library.camera.util.CaptureSoundHelper;
import com.seldaro.library.camera.util.ExifUtils;
import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.camera.util.OrientationListener;
import com.seldaro.library.renderarch.arch.analytics.Analytics;
import com.seldaro.library.renderarch.arch.analytics.AnalyticsReporter;
import com.seldaro.library.renderarch.util.DeviceQuirks;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.core.content.PermissionChecker;
import unnamed.StringHelper;

public class CameraController extends BaseCameraAdapter {
    /**
     * The static initializer fixes this to true, so every "!assertionsOff && ..." guard in the
     * class short-circuits and never throws. The null conditions those guards name are
     * preconditions that callers must meet themselves.
     */
    private static final boolean assertionsOff;
    /**
     * Fallback focus modes in priority order. getFocusMode and setFocusMode take the first one the
     * opened camera lists as supported when the requested mode is null or unsupported.
     */
    private static final String[] focusModes = new String[]{"continuous-picture", "auto", "fixed"};
    private int securityProgramsRes;
    private List<MTCamera.SecurityProgram> securityPrograms;
    /**
     * Set by setPreviewParams before it applies new params. It is cleared by applyPreviewParams,
     * by onPreviewParamsChanged or by finishAspectRatioSwitch, and isCameraBusy reports true while
     * it is set.
     */
    private final AtomicBoolean applyingPreviewParams;
    /**
     * True from onCreateCamera's open request until the camera closes or fails to open, so onStart
     * does not issue a second open in the same start cycle.
     */
    private boolean startOpenPending;
    /**
     * Set by switchCamera and cleared by afterSwitchCamera once the new camera previews.
     * onCameraClosed and afterCameraStopPreview read it to decide between reopening otherCameraId
     * and handling the event locally.
     */
    private final AtomicBoolean switchingCamera;
    /**
     * While set and baseCamera is non-null, onCameraClosed hands the new base camera to the bridge
     * and opens it. finishBaseCameraChange clears the flag on the next preview start.
     */
    private final AtomicBoolean changingBaseCamera;
    /**
     * Held from startAspectRatioSwitch until finishAspectRatioSwitch. It blocks flash changes and
     * steers the preview-stop and close paths during the switch.
     */
    private final AtomicBoolean changingAspectRatio;
    private CameraContainer uiContext;
    private OrientationListener orientationUpdater;
    private WeakHandler handler;
    /**
     * Set by every preview frame and cleared before each preview start. The delayed check in
     * WeakHandler reads it to tell whether any frame has arrived.
     */
    private final AtomicBoolean frameReceivedFlag;
    /**
     * Chosen per capture by takePictureInternal. restartPreview starts preview again only when it
     * is true.
     */
    private boolean restartPreviewAfterCapture;
    /**
     * Last value from onOrientationChanged, starting at 1. It is passed to the bridge as the
     * screen orientation on open, and any value other than 1 adds 90 degrees to the crop rotation
     * in onJpegPictureTaken.
     */
    private int displayRotation;
    private boolean showCoverOnSwitch;
    /**
     * True while the first frame of the current preview has not yet been reported. onPreviewFrame
     * clears it when it posts the report, and afterCameraStopPreview sets it again.
     */
    private final AtomicBoolean firstFrameWaiting;
    /**
     * Gate for frame-driven first-frame reports. onCameraOpenSuccess turns it off; after that only
     * dispatchFirstFrameCallback reports the first frame, unless setFirstFrameEnabled(true) is
     * called.
     */
    private final AtomicBoolean firstFrameEnabled;
    /**
     * True once the first frame of the current preview has been handled, and isCameraBusy reports
     * busy while it is false. It is cleared on open success, before each preview start, after each
     * preview stop and when an aspect switch keeps its sizes.
     */
    private final AtomicBoolean firstFrameAvailable;
    /**
     * Updated in place by onPreviewSizeRectChanged. It feeds the picture crop, and it feeds full
     * screen ratio resolution when no layout is attached.
     */
    private Rect displayRect;
    private RectF surfaceRect;
    private SurfaceTexture surfaceTexture;
    private SurfaceHolder surfaceHolder;
    private boolean highlightScreen;
    private SurfaceRectHelper previewParamsManager;
    private CameraStrategy cameraStrategy;
    /**
     * Counts as busy. When it is true at preview stop and previewSize is cached,
     * afterCameraStopPreview reapplies previewSize and restarts preview. It is cleared on open
     * success and on the next preview start.
     */
    private final AtomicBoolean reopenPending;
    private int orientation;
    private final AtomicBoolean previewCallbackEnabled;
    /**
     * Camera id that onCameraClosed opens when a camera switch or a size-changing aspect ratio
     * switch closes the current camera. A null or empty value means no reopen.
     */
    private String otherCameraId;
    private StateCamera cameraBridge;
    public NodeGraph pluginList;
    private final AtomicBoolean openRequested;
    private MTCameraLayout cameraLayout;
    private boolean highlightOnCreate;
    private MTCamera.ParamsProvider cameraParamsProvider;
    private MTCamera.CameraInfo cameraInfo;
    private com.seldaro.library.camera.basecamera.CameraController baseCamera;
    private MTCamera.PreviewSize previewSize;
    /**
     * Guards previewFrameActive and previewFrameDisablePending together, so opening and disabling
     * the preview frame callback cannot interleave.
     */
    private final Object frameLock;
    /**
     * Set by scheduleOpenTimeout. Together with previewFrameActive it makes
     * disablePreviewFrameIfPossible skip one disable.
     */
    private volatile boolean previewFrameDisablePending;
    /**
     * Set when openPreviewFrameCallback registers for frames, and cleared when a pending disable
     * is skipped.
     */
    private volatile boolean previewFrameActive;
    /**
     * True from onCameraOpenSuccess until the first afterCameraStartPreview, which clears it and
     * schedules the frame check. While it is true, the frame listener stays registered.
     */
    private boolean cameraOpened;
    /**
     * isCameraOpened and the facing checks require this alongside the bridge's own state, so they
     * stay false until camera info has been stored by onCameraOpenSuccess.
     */
    private boolean cameraInfoReady;
    /**
     * Read once at construction. When true, a size-changing aspect ratio switch closes and reopens
     * the same camera; when false, the sizes are reconfigured after preview stops.
     */
    private final boolean gpuSupported;
    private MTCamera.LayoutConfig previewParams;
    /**
     * Last size from onPictureSizeChanged; onJpegPictureTaken builds the crop rect from it.
     */
    private MTCamera.PictureSize pictureSize;
    /**
     * Cached real ratio standing for FULL_SCREEN. resolveFullScreenAspectRatio only runs while
     * this is null, so once a value is stored it is never recomputed.
     */
    private MTCamera.AspectRatio aspectRatio;
    private AnalyticsReporter renderer;

    static {
        assertionsOff = true;
    }

    {
      // The instance initializer runs before the constructor body, so these defaults are in place
      // before the constructor overwrites showCoverOnSwitch and highlightScreen from the options.
      previewParams = new MTCamera.LayoutConfig();
      securityPrograms = new ArrayList<>();
      frameReceivedFlag = new AtomicBoolean(false);
      openRequested = new AtomicBoolean(false);
      switchingCamera = new AtomicBoolean(false);
      changingBaseCamera = new AtomicBoolean(false);
      changingAspectRatio = new AtomicBoolean(false);
      applyingPreviewParams = new AtomicBoolean(false);
      firstFrameWaiting = new AtomicBoolean(true);
      firstFrameEnabled = new AtomicBoolean(true);
      firstFrameAvailable = new AtomicBoolean(false);
      reopenPending = new AtomicBoolean(false);
      previewCallbackEnabled = new AtomicBoolean(true);
      showCoverOnSwitch = true;
      startOpenPending = false;
      displayRect = new Rect();
      surfaceRect = new RectF();
      displayRotation = 1;
      highlightScreen = false;
      frameLock = new Object();
      gpuSupported = DeviceQuirks.isNotBlockedModel();
    }

    /**
     * Copies the container, node graph, params provider, strategy and screen flags out of the
     * options. The orientation listener is created here but is only enabled in resumeCamera, and
     * the handler is bound to the main looper.
     */
    public CameraController(StateCamera cameraBridge, MTCamera.CameraOptions cameraOptions) {
        super(cameraBridge);
        this.uiContext = cameraOptions.container;
        this.pluginList = cameraOptions.nodeGraph;
        this.cameraBridge = cameraBridge;
        this.cameraParamsProvider = cameraOptions.paramsProvider;
        this.orientationUpdater = new OrientationListener(this.uiContext.getContext(), new OrientationCallback());
        this.handler = new WeakHandler(this);
        this.securityProgramsRes = cameraOptions.securityProgramsRes;
        this.highlightOnCreate = cameraOptions.highlightScreenOnCreate;
        this.showCoverOnSwitch = cameraOptions.showCoverOnSwitch;
        this.highlightScreen = cameraOptions.highlightScreen;
        this.previewParamsManager = new SurfaceRectHelper(this);
        this.cameraStrategy = cameraOptions.strategy;
    }

    // Normalized crop of the picture that matches the visible display rect.
    private RectF computeCropRect(MTCamera.PictureSize pictureSize, Rect rect) {
        // pictureRatio is width over height while rectRatio is height over width, so a landscape
        // sensor picture is compared with a portrait display. Example: a 4000x3000 picture and a
        // 1080x1920 rect give 1.333 < 1.778, so scaled = 1920/1.333 = 1440, inset =
        // (1440-1080)/2/1440 = 0.125, and the crop is (0.125, 0, 0.875, 1).
        float pictureWidth = (float) pictureSize.width;
        float pictureHeight = (float) pictureSize.height;
        float rectHeight = (float) rect.height();
        float rectWidth = (float) rect.width();
        float pictureRatio = pictureWidth / pictureHeight;
        float rectRatio = rectHeight / rectWidth;
        RectF cropRect;
        // Example: a 1080x1080 rect gives rectRatio 1, so scaled = 1080*1.333 = 1440 and inset =
        // 0.125, cropping top and bottom to (0, 0.125, 1, 0.875). Exactly equal ratios keep the
        // whole picture.
        if (pictureRatio > rectRatio) {
            float scaled = rectWidth * pictureRatio;
            float inset = (scaled - rectHeight) / 2.0F / scaled;
            cropRect = new RectF(0.0F, inset, 1.0F, 1.0F - inset);
        } else if (pictureRatio < rectRatio) {
            float scaled = rectHeight / pictureRatio;
            float inset = (scaled - rectWidth) / 2.0F / scaled;
            cropRect = new RectF(inset, 0.0F, 1.0F - inset, 1.0F);
        } else {
            cropRect = new RectF(0.0F, 0.0F, 1.0F, 1.0F);
        }

        return cropRect;
    }

    /**
     * Only logs, and does nothing when info or either size is missing. Example: a 4:3 picture
     * (1.333) with a 16:9 preview (1.778) differs by 0.444, above the 0.05 tolerance, so a warning
     * is written.
     */
    private void checkPictureRatio(MTCamera.CameraInfo info) {
        if (info != null) {
            MTCamera.CameraSize pictureSize = info.getPictureSize();
            MTCamera.CameraSize previewSize = info.getPreviewSize();
            if (pictureSize != null && previewSize != null) {
                float pictureRatio = (float) pictureSize.width / pictureSize.height;
                float previewRatio = (float) previewSize.width / previewSize.height;
                if (Math.abs(pictureRatio - previewRatio) > 0.05F && Logger2.isEnabled()) {
                    Logger2.warn("MTCameraImpl", "Picture size ratio [" + pictureSize + ", " + pictureRatio + "] must equal to preview size ratio [" + previewSize + ", " + previewRatio + "].");
                }
            }
        }
    }

    /**
     * Reacts to a replacement made by applyPreviewParams. A real ratio change starts the
     * asynchronous switch, which leaves applyingPreviewParams set until finishAspectRatioSwitch.
     * Otherwise the ratio is pushed into camera info, the layout is refreshed and the flag is
     * cleared here.
     */
    private void onPreviewParamsChanged(MTCamera.LayoutConfig newParams, MTCamera.LayoutConfig oldParams) {
        if (Logger2.isEnabled()) {
            Logger2.debug("MTCameraImpl", "On preview params changed:\nNewParams: " + newParams + "\nOldParams: " + oldParams);
        }

        MTCamera.AspectRatio oldRatio = oldParams.aspectRatio;
        if (oldRatio != null) {
            MTCamera.AspectRatio newRatio = newParams.aspectRatio;
            if (newRatio != null) {
                if (this.isAspectRatioChanged(oldRatio, newRatio)) {
                    if (Logger2.isEnabled()) {
                        Logger2.debug("MTCameraImpl", StringHelper.builder("Aspect ratio changed from ").append(oldParams.aspectRatio).append(" to ").append(newParams.aspectRatio).toString());
                    }

                    this.startAspectRatioSwitch(newParams.aspectRatio, oldParams.aspectRatio);
                } else {
                    this.applyAspectRatioToCamera();
                    // updateLayout returns true only when the layout changed. In that case the
                    // cover animation, the surface rect refresh and the cover hide are each run on
                    // the main thread.
                    if (this.previewParamsManager.updateLayout(this.previewParams)) {
                        this.updateCoverView();
                        this.updateSurfaceViewLayout();
                        this.callbackOnHidePreviewCover();
                    }

                    if (Logger2.isEnabled()) {
                        Logger2.debug("MTCameraImpl", "Aspect ratio no changed.");
                    }

                    this.applyingPreviewParams.set(false);
                }
                return;
            }
        }

        // If either ratio is null the method logs and clears applyingPreviewParams.
        if (Logger2.isEnabled()) {
            Logger2.error("MTCameraImpl", "old or new aspectRatio is null ");
        }
        this.applyingPreviewParams.set(false);
    }

    /**
     * Gives every ResultListener camera node the same reporter; onDestroy passes null to detach
     * them all.
     */
    private void applyRenderer(AnalyticsReporter reporter) {
        ArrayList<CoreListener> nodes = this.pluginList.getCameraNodes();

        for (int index = 0; index < nodes.size(); ++index) {
            if (nodes.get(index) instanceof ResultListener) {
                ((ResultListener) nodes.get(index)).setReporter(reporter);
            }
        }
    }

    private MTCamera.AspectRatio getAspectRatio() {
        return this.aspectRatio;
    }

    /**
     * Needs both an activity and opened camera info. It sets the camera's display orientation from
     * its info and the device rotation from the activity's current display.
     */
    private void updateCameraRotation() {
        Activity activity = this.uiContext.getActivity();
        MTCamera.CameraInfo info = this.cameraInfo;
        if (activity != null && info != null) {
            int displayOrientation = CameraUtils.getCameraOrientation(info);
            this.cameraBridge.setDisplayOrientation(displayOrientation);
            this.cameraBridge.setDeviceRotation(CameraUtils.getDisplayOrientation(this.uiContext.getActivity()));
        }
    }

    private int getPreviewFormat() {
        return this.cameraParamsProvider.configPreviewFormat();
    }

    private boolean isPreviewSupported() {
        return this.cameraParamsProvider.configPreviewSupported();
    }

    private Boolean getMirrorFlag() {
        return this.cameraParamsProvider.configMirrorFlag();
    }

    /**
     * Always null, so onCameraOpenSuccess passes null to setDefaultMirror.
     */
    private Boolean getDefaultMirror() {
        return null;
    }

    private int[] getFpsRange() {
        return this.cameraParamsProvider.configFpsRange();
    }

    /**
     * Does nothing until the camera is opened. The provider edits a copy, so previewParams changes
     * only if applyPreviewParams accepts a different result.
     */
    private void initPreviewParams() {
        if (this.isCameraOpened()) {
            MTCamera.LayoutConfig params = this.cameraParamsProvider.configPreviewParams(this.previewParams.copy());
            if (Logger2.isEnabled()) {
                Logger2.debug("MTCameraImpl", "Initialize preview params: " + params);
            }

            this.applyPreviewParams(params);
        }
    }

    /**
     * Runs on the main thread because it touches views, and does nothing if no layout has been
     * attached.
     */
    private void updateCoverView() {
        if (Logger2.isEnabled()) {
            Logger2.debug("MTCameraImpl", "updateCoverView is called and waite to run");
        }

        this.runOnMainThread(new Runnable() {
            public void run() {
                if (CameraController.this.cameraLayout != null) {
                    CameraController.this.cameraLayout.animateCoverToDisplay(true);
                    if (Logger2.isEnabled()) {
                        Logger2.debug("MTCameraImpl", "updateCoverView is already run");
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread, possibly later, so cameraInfo is read at run time. The current
     * preview size goes to the rect helper before the layout recomputes its display area.
     */
    private void updateSurfaceViewLayout() {
        if (Logger2.isEnabled()) {
            Logger2.debug("MTCameraImpl", "updateSurfaceViewLayout is called and waite to run");
        }

        this.runOnMainThread(new Runnable() {
            public void run() {
                if (CameraController.this.cameraInfo != null && CameraController.this.cameraLayout != null) {
                    if (Logger2.isEnabled()) {
                        Logger2.debug("MTCameraImpl", "Update surface rect.");
                    }

                    CameraController.this.previewParamsManager.setSizeInfo(CameraController.this.cameraInfo.getPreviewSize());
                    CameraController.this.cameraLayout.applyDisplayArea();
                    if (Logger2.isEnabled()) {
                        Logger2.debug("MTCameraImpl", "updateSurfaceViewLayout is already run");
                    }
                }
            }
        });
    }

    /**
     * Compares the size that would be configured now with the one in camera info. A null target
     * counts as unchanged.
     */
    private boolean isPictureSizeChanged() {
        if (!assertionsOff && this.cameraInfo == null) {
            throw new AssertionError("Camera info must not be null on config picture size.");
        }
        MTCamera.CameraSize size = this.getTargetPictureSize();
        return size != null && !size.equals(this.cameraInfo.getPictureSize());
    }

    /**
     * getPreviewSize already substitutes 640x480 for a missing size, so the comparison always has
     * a value. Any difference from camera info counts as a change.
     */
    private boolean isPreviewSizeChanged() {
        if (!assertionsOff && this.cameraInfo == null) {
            throw new AssertionError("Camera info must not be null on config preview size.");
        }
        MTCamera.CameraSize size = this.getPreviewSize(this.getTargetPictureSize());
        if (size == null) {
            size = new MTCamera.PreviewSize(640, 480);
        }

        if (!size.equals(this.cameraInfo.getPreviewSize())) {
            if (Logger2.isEnabled()) {
                Logger2.debug("MTCameraImpl", StringHelper.builder("Preview size changed from ").append(this.cameraInfo.getPreviewSize()).append(" to ").append(size).toString());
            }

            return true;
        }
        return false;
    }

    /**
     * The strategy decides only when isEnabled returns Boolean.TRUE and it is ready. A null from
     * isEnabled falls back to the params provider, as does an unready strategy.
     */
    private MTCamera.PictureSize getTargetPictureSize() {
        return Boolean.TRUE.equals(this.cameraStrategy.isEnabled()) && this.cameraStrategy.isReady() ? this.cameraStrategy.getPictureSize(this.cameraInfo) : this.cameraParamsProvider.configPictureSize(this.cameraInfo);
    }

    /**
     * The provider's mode is kept only if the opened camera lists it. Otherwise null is handed to
     * the editor on open.
     */
    private String getFlashMode() {
        String mode = this.cameraParamsProvider.configFlashMode(this.cameraInfo);
        if (this.isSupportedFlashMode(mode)) {
            return mode;
        }
        return null;
    }

    /**
     * Fallback chain: the provider's mode if supported, then the first supported entry of
     * focusModes, else null.
     */
    private String getFocusMode() {
        MTCamera.CameraInfo info = this.cameraInfo;
        String mode = this.cameraParamsProvider.configFocusMode(info);
        if (mode != null && this.isSupportedFocusMode(mode)) {
            return mode;
        }

        for (String candidate : focusModes) {
            if (this.isSupportedFocusMode(candidate)) {
                return candidate;
            }
        }

        return null;
    }

    /**
     * Resolves a facing first, then an id. Example: the provider asks for BACK_FACING on a device
     * with only a front camera; the back test fails, hasFront is true, and the front id is
     * returned. With no cameras the result is null, and openCamera then does nothing.
     */
    private String getDefaultCameraId() {
        boolean hasBack = this.cameraBridge.hasBackFacingCamera();
        boolean hasFront = this.cameraBridge.hasFrontFacingCamera();
        String facing = this.cameraParamsProvider.configDefaultCamera(hasFront, hasBack);
        if (facing == null) {
            if (hasFront) {
                facing = "FRONT_FACING";
            } else if (hasBack) {
                facing = "BACK_FACING";
            }
        }

        String cameraId = null;
        if (!"FRONT_FACING".equals(facing) || !hasFront) {
            if ("BACK_FACING".equals(facing) && hasBack) {
                return this.cameraBridge.getBackFacingCameraId();
            }
            if (!hasFront) {
                if (!hasBack) {
                    return cameraId;
                }
                return this.cameraBridge.getBackFacingCameraId();
            }
        }
        cameraId = this.cameraBridge.getFrontFacingCameraId();
        return cameraId;
    }

    /**
     * A null context counts as no permission.
     */
    private boolean hasCameraPermission() {
        Context context = this.uiContext.getContext();
        return context != null && PermissionChecker.checkSelfPermission(context, "android.permission.CAMERA") == PermissionChecker.PERMISSION_GRANTED;
    }

    /**
     * Uses the same source choice as getTargetPictureSize. It never returns null, because a
     * missing size becomes 640x480.
     */
    private MTCamera.PreviewSize getPreviewSize(MTCamera.PictureSize pictureSize) {
        MTCamera.PreviewSize size;
        if (Boolean.TRUE.equals(this.cameraStrategy.isEnabled()) && this.cameraStrategy.isReady()) {
            size = this.cameraStrategy.getPreviewSize(this.cameraInfo, pictureSize);
        } else {
            size = this.cameraParamsProvider.configPreviewSize(this.cameraInfo, pictureSize);
        }

        return size == null ? new MTCamera.PreviewSize(640, 480) : size;
    }

    /**
     * Returns the layout from the first LayoutProvider node in graph order, or null if there is
     * none. attachSurfaceView calls methods on the result right away, so the graph must contain
     * such a node.
     */
    private MTCameraLayout createCameraLayout(MTSurfaceView surfaceView) {
        ArrayList<CoreListener> nodes = this.pluginList.getCameraNodes();

        for (int index = 0; index < nodes.size(); ++index) {
            if (nodes.get(index) instanceof LayoutProvider) {
                return ((LayoutProvider) nodes.get(index)).createLayout(surfaceView);
            }
        }

        return null;
    }

    private void setAspectRatio(MTCamera.AspectRatio ratio) {
        this.aspectRatio = ratio;
    }

    /**
     * FULL_SCREEN on either side is replaced by the cached real ratio, which is resolved first if
     * nothing is cached yet. Example: old FULL_SCREEN resolving to ratio R and new R gives false,
     * so no switch starts. A null new ratio also gives false.
     */
    private boolean isAspectRatioChanged(MTCamera.AspectRatio oldRatio, MTCamera.AspectRatio newRatio) {
        if (oldRatio == MTCamera.AspectRatios.FULL_SCREEN) {
            this.resolveFullScreenAspectRatio(oldRatio);
            if (this.getAspectRatio() != null) {
                oldRatio = this.getAspectRatio();
            }
        }

        if (newRatio == MTCamera.AspectRatios.FULL_SCREEN) {
            this.resolveFullScreenAspectRatio(newRatio);
            if (this.getAspectRatio() != null) {
                newRatio = this.getAspectRatio();
            }
        }

        return newRatio != null && !newRatio.equals(oldRatio);
    }

    /**
     * Null or equal params clear applyingPreviewParams and return false. Otherwise the old params
     * are copied before the field is replaced, so onPreviewParamsChanged can compare old and new.
     */
    private boolean applyPreviewParams(MTCamera.LayoutConfig params) {
        if (params != null && !this.previewParams.equals(params)) {
            MTCamera.LayoutConfig oldParams = this.previewParams.copy();
            this.previewParams = params;
            this.onPreviewParamsChanged(params, oldParams);
            return true;
        }
        this.applyingPreviewParams.set(false);
        return false;
    }

    // Maps the full screen ratio to the nearest real ratio of the layout or display rect.
    private void resolveFullScreenAspectRatio(MTCamera.AspectRatio ratio) {
        // Resolves only when nothing is cached yet and the display rect has a positive width; in
        // every other case the cache is left as it is.
        if (ratio == MTCamera.AspectRatios.FULL_SCREEN && this.getAspectRatio() == null) {
            Rect rect = this.displayRect;
            if (rect != null && rect.width() > 0) {
                Logger2.debug("MTCameraImpl", "afterAspectRatioChanged,AspectRatio is full screen,calc nearest real ratio");
                ViewGroup layout = this.cameraLayout;
                float height;
                int width;
                // The attached layout's measured size takes precedence over displayRect.
                if (layout != null) {
                    height = layout.getHeight();
                    width = this.cameraLayout.getWidth();
                } else {
                    height = this.displayRect.height();
                    width = this.displayRect.width();
                }

                // Height over width: a layout 1080 wide and 1920 high gives 1.778. Exact matches
                // to PRIMARY_RATIO or SECONDARY_RATIO win first. Otherwise the ASPECT_RATIOS entry
                // with the smallest absolute difference wins, and ties keep the earlier entry
                // because the comparison is strict.
                float layoutRatio = height / width;
                MTCamera.AspectRatio nearest = null;
                if (layoutRatio == MTCamera.AspectRatios.PRIMARY_RATIO.value()) {
                    nearest = MTCamera.AspectRatios.PRIMARY_RATIO;
                } else if (layoutRatio == MTCamera.AspectRatios.SECONDARY_RATIO.value()) {
                    nearest = MTCamera.AspectRatios.SECONDARY_RATIO;
                }

                if (nearest == null) {
                    float minDiff = Float.MAX_VALUE;
                    for (MTCamera.AspectRatio candidate : MTCamera.ASPECT_RATIOS) {
                        if (Math.abs(candidate.value() - layoutRatio) < minDiff) {
                            minDiff = Math.abs(candidate.value() - layoutRatio);
                            nearest = candidate;
                        }
                    }
                }

                if (Logger2.isEnabled()) {
                    Logger2.debug("MTCameraImpl", "calc nearest real ratio is " + nearest);
                }

                this.setAspectRatio(nearest);
            }
        }
    }

    /**
     * Runs from onCameraClosed during a base camera change. The bridge gets the new camera plus a
     * runnable that registers this controller as its error, zoom, state, recording and shutter
     * listener. With openCamera true, the default camera is opened with a 6000 ms timeout and
     * focus sources are bound to the new camera's info.
     */
    private void changeBaseCamera(boolean openCamera) {
        final com.seldaro.library.camera.basecamera.CameraController newCamera = this.baseCamera;
        this.cameraBridge.changeBaseCamera(newCamera, new Runnable() {
            public void run() {
                newCamera.addErrorListener(CameraController.this);
                newCamera.addZoomListener(CameraController.this);
                newCamera.addStateListener(CameraController.this);
                newCamera.addRecordingListener(CameraController.this);
                newCamera.addShutterListener(CameraController.this);
            }
        });
        if (!openCamera) {
            return;
        }
        this.beforeOpenCamera();
        this.cameraBridge.openCamera(this.getDefaultCameraId(), 6000L);
        ArrayList<SourceNode> sources = this.pluginList.getSources();

        for (int index = 0; index < sources.size(); ++index) {
            if (sources.get(index) instanceof ManualFocusListener) {
                ((ManualFocusListener) sources.get(index)).setController(this.baseCamera.getCameraInfo());
            }
        }
    }

    /**
     * Does nothing when no camera id resolves. The open is asynchronous: its result arrives in
     * onCameraOpenSuccess or onCameraOpenFailed.
     */
    public void openCamera() {
        String cameraId = this.getDefaultCameraId();
        if (!TextUtils.isEmpty(cameraId)) {
            this.beforeOpenCamera();
            this.cameraBridge.openCamera(cameraId, 6000L);
            // As after a base camera change: the focus features focus through this camera.
            ArrayList<SourceNode> sources = this.pluginList.getSources();
            for (int index = 0; index < sources.size(); ++index) {
                if (sources.get(index) instanceof ManualFocusListener) {
                    ((ManualFocusListener) sources.get(index)).setController(this.cameraBridge.getCameraInfo());
                }
            }
        }
    }

    /**
     * Resets every in-flight operation flag before closing, and cancels the pending frame check
     * (message 0) and queued bridge actions. As a result, onCameraClosed sees no switch or base
     * change and only disables layout animation.
     */
    public void closeCamera() {
        this.cameraBridge.onStop();
        this.openRequested.set(false);
        this.switchingCamera.set(false);
        this.changingBaseCamera.set(false);
        this.changingAspectRatio.set(false);
        this.handler.removeMessages(0);
        this.cameraBridge.clearPendingActions();
        this.startOpenPending = false;
        this.cameraBridge.closeCamera();
        this.callbackOnShowPreviewCover();
    }

    public void beforeSwitchCamera() {
    }

    public void afterSwitchCamera() {
        this.switchingCamera.set(false);
        if (Logger2.isEnabled()) {
            Logger2.debug("MTCameraImpl", "Switch camera success.");
            Logger2.debug("MTCameraImpl", "----------------------- Switch Camera Finish ------------------------");
        }
    }

    /**
     * True between onCameraOpenSuccess and the first afterCameraStartPreview.
     */
    public boolean isCameraJustOpened() {
        return this.cameraOpened;
    }

    public void onCameraPermissionDenied() {
        if (Logger2.isEnabled()) {
            Logger2.warn("MTCameraImpl", "Camera permission denied by unknown security programs.");
        }
    }

    public void onPreviewFrameCallbackClosed() {
    }

    public void onCameraReady() {
    }

    /**
     * Runs on the main thread when posted from onPreviewFrame, or directly when called from
     * dispatchFirstFrameCallback.
     */
    public void onFirstFrameAvailable() {
        if (Logger2.isEnabled()) {
            Logger2.debug("MTCameraImpl", "On first frame available.");
        }

        // The first frame ends the busy state that isCameraBusy reports after an open or switch.
        this.firstFrameAvailable.set(true);
        // The first frame after an aspect ratio switch ends that switch.
        if (this.changingAspectRatio.get()) {
            this.finishAspectRatioSwitch(this.previewParams.aspectRatio);
        }
        if (!this.cameraBridge.isPreviewing()) {
            if (Logger2.isEnabled()) {
                Logger2.warn("MTCameraImpl", "Current camera state is not allow to set flash mode.");
            }
            return;
        }
        // Reapplies the stored flash mode to the running preview; setFlashMode still refuses while
        // a switch or base change is in flight.
        this.setFlashMode(this.cameraInfo.getCurrentFlashMode());
    }

    public CameraContainer getContainer() {
        return this.uiContext;
    }

    /**
     * A SurfaceHolder takes precedence over a SurfaceTexture. Nothing is set while the bridge
     * refuses a surface, which is why onCameraOpenSuccess calls this again.
     */
    public void applySurface() {
        if (this.cameraBridge.canSetSurface()) {
            SurfaceHolder holder = this.surfaceHolder;
            if (holder != null) {
                this.cameraBridge.setSurface(holder);
            } else {
                SurfaceTexture texture = this.surfaceTexture;
                if (texture != null) {
                    this.cameraBridge.setSurface(texture);
                }
            }
        }
    }

    /**
     * Clears only one of the two surfaces, the holder if present. The bridge is told to drop it
     * only when it currently accepts surfaces.
     */
    public void releaseSurface() {
        if (this.surfaceHolder != null) {
            this.surfaceHolder = null;
            if (this.cameraBridge.canSetSurface()) {
                this.cameraBridge.setSurface((SurfaceHolder) null);
            }
        } else if (this.surfaceTexture != null) {
            this.surfaceTexture = null;
            if (this.cameraBridge.canSetSurface()) {
                this.cameraBridge.setSurface((SurfaceTexture) null);
            }
        }
    }

    /**
     * Skipped in bridge states that refuse aspect ratio changes.
     */
    public void applyAspectRatioToCamera() {
        if (this.cameraBridge.canConfigAspectRatio()) {
            if (!assertionsOff && this.cameraInfo == null) {
                throw new AssertionError("Camera info must not be null on config aspect ratio.");
            }

            this.cameraInfo.setAspectRatio(this.previewParams.aspectRatio);
        }
    }

    public boolean isHighlightScreen() {
        return this.highlightScreen;
    }

    @Override
    public void onCameraLayoutReady() {
    }

    /**
     * The frame listener is arranged before preview starts, so frames right after an open are not
     * missed.
     */
    public void startPreview() {
        this.tryStartPreviewFrame();
        this.cameraBridge.startPreview();
    }

    /**
     * The orientation listener runs only between resume and pause. previewCallbackEnabled gates
     * whether callbackOnShowPreviewCover may show the cover.
     */
    public void resumeCamera() {
        this.orientationUpdater.enable();
        if (this.cameraBridge.canStartPreview()) {
            this.startPreview();
        }

        this.previewCallbackEnabled.set(true);
    }

    /**
     * Clearing previewCallbackEnabled before stopping keeps callbackOnShowPreviewCover from
     * showing the cover while paused, until onCameraClosed or resume sets it again.
     */
    public void pauseCamera() {
        this.orientationUpdater.disable();
        this.previewCallbackEnabled.set(false);
        this.stopPreview();
    }

    public void destroyCamera() {
        this.cameraBridge.onDestroy();
    }

    public void onShowPreviewCover() {
        if (Logger2.isEnabled()) {
            Logger2.debug("MTCameraImpl", "onShowPreviewCover() called");
        }

        MTCameraLayout layout = this.cameraLayout;
        if (layout != null) {
            layout.showPreviewCover();
        }
    }

    public void onHidePreviewCover() {
        if (Logger2.isEnabled()) {
            Logger2.debug("MTCameraImpl", "onHidePreviewCover() called");
        }

        MTCameraLayout layout = this.cameraLayout;
        if (layout != null) {
            layout.hidePreviewCover();
        }
    }

    /**
     * When scheduleOpenTimeout's pending flag and openPreviewFrameCallback's active flag are both
     * set, this call only clears them and keeps the listener. Otherwise, unless the camera was
     * just opened, the listener is removed, and frame callbacks are stopped only if a listener was
     * actually removed.
     */
    public void disablePreviewFrameIfPossible() {
        synchronized (this.frameLock) {
            if (this.previewFrameDisablePending && this.previewFrameActive) {
                this.previewFrameDisablePending = false;
                this.previewFrameActive = false;
                return;
            }
            long startTime = System.currentTimeMillis();
            if (!this.isCameraJustOpened() && this.cameraBridge.removeOnPreviewFrameListener(this)) {
                this.cameraBridge.stopPreviewFrameCallback();
                this.onPreviewFrameCallbackClosed();
            }
            if (Logger2.isEnabled()) {
                Logger2.debug("MTCameraImpl", "disableOnPreviewFrameIfPossible cost time:" + (System.currentTimeMillis() - startTime));
            }
        }
    }

    /**
     * Opens only from the IDLE state. openRequested then keeps onStart from opening a second time.
     */
    public void onCameraPermissionGranted() {
        if (Logger2.isEnabled()) {
            Logger2.debug("MTCameraImpl", "Camera permission has been granted at runtime.");
            Logger2.debug("MTCameraImpl", "Open camera on permission granted.");
        }

        if ("IDLE".equals(this.cameraBridge.getState())) {
            this.openRequested.set(true);
            this.openCamera();
        }
    }

    @Override
    public Handler getHandler() {
        return this.cameraBridge.getCameraHandler();
    }

    @Override
    public void setRotation(int rotation) {
        this.cameraBridge.edit().setRotation(rotation).apply();
    }

    /**
     * Every ManualFocusListener source receives the tap. The bridge focuses by itself only when no
     * such source exists, and nothing happens while the bridge refuses focus.
     */
    @Override
    public void focusAt(int x, int y, Rect area, int viewWidth, int viewHeight, boolean focus, boolean metering) {
        if (this.cameraBridge.canFocus()) {
            ArrayList<SourceNode> sources = this.pluginList.getSources();
            boolean handled = false;
            for (int index = 0; index < sources.size(); ++index) {
                if (sources.get(index) instanceof ManualFocusListener) {
                    ((ManualFocusListener) sources.get(index)).triggerFocusAt(x, y, area, viewWidth, viewHeight, focus, metering);
                    handled = true;
                }
            }

            if (!handled) {
                this.cameraBridge.focusAt(x, y, area, viewWidth, viewHeight, focus, metering);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Keeps the last index whose permission is CAMERA. The grant is acted on only on API 23 or
        // later, when results are present and that entry is granted.
        int cameraIndex = -1;

        for (int index = 0; index < permissions.length; ++index) {
            if (permissions[index].equals("android.permission.CAMERA")) {
                cameraIndex = index;
            }
        }

        if (cameraIndex != -1 && grantResults.length > 0 && Build.VERSION.SDK_INT >= 23 && grantResults[cameraIndex] == PackageManager.PERMISSION_GRANTED) {
            this.onCameraPermissionGranted();
        }
    }

    @Override
    public void onDisplayRectChanged(RectF rect, Rect displayRect) {
    }

    @Override
    public void onPreviewSizeRectChanged(RectF rect, boolean rectChanged, Rect displayRect, boolean displayChanged, Rect validRect) {
        // set copies values into the existing objects, so the references held in these fields stay
        // the same objects.
        this.surfaceRect.set(rect);
        this.displayRect.set(displayRect);
    }

    @Override
    public void onSurfaceChanged(SurfaceTexture surface) {
        if (Logger2.isEnabled()) {
            Logger2.debug("MTCameraImpl", "onSurfaceChanged() called with: surface = [" + surface + "]");
        }

        this.surfaceTexture = surface;
        this.applySurface();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (Logger2.isEnabled()) {
            Logger2.debug("MTCameraImpl", "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        }

        // Brightness is raised to 0.7 only when the system brightness mode is automatic (value 1).
        // The change is made through window attributes, so it applies to this window only.
        if (this.uiContext.getActivity() != null && this.highlightOnCreate) {
            if (Logger2.isEnabled()) {
                Logger2.debug("MTCameraImpl", "Highlight screen.");
            }

            Window window = this.uiContext.getActivity().getWindow();
            if (Settings.System.getInt(this.uiContext.getActivity().getContentResolver(), "screen_brightness_mode", 0) == 1) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.screenBrightness = 0.7F;
                window.setAttributes(attributes);
            }
        }

        // The capture sound is loaded before the open request. Activity containers build the
        // camera view here; other containers build it in onViewCreated.
        CaptureSoundHelper.getInstance().loadCaptureSound(this.uiContext.getContext());
        this.onCreateCamera(this.uiContext, savedInstanceState);
        if (this.uiContext.isActivityContainer()) {
            this.onCreateCameraView(this.uiContext, savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.onCreateCameraView(this.uiContext, savedInstanceState);
    }

    /**
     * Hiding the cover and marking the first frame run on the main thread, and only while
     * previewing; the flags are cleared at once. The final resolve fills the full screen cache if
     * it is still empty.
     */
    public void finishAspectRatioSwitch(MTCamera.AspectRatio ratio) {
        if (this.isPreviewing()) {
            this.runOnMainThread(new Runnable() {
                public void run() {
                    CameraController.this.callbackOnHidePreviewCover();
                    CameraController.this.firstFrameAvailable.set(true);
                }
            });
        }

        this.changingAspectRatio.set(false);
        this.applyingPreviewParams.set(false);
        this.resolveFullScreenAspectRatio(ratio);
        if (Logger2.isEnabled()) {
            Logger2.debug("MTCameraImpl", "----------------------- Switch Aspect Ratio Finish ------------------------");
        }
    }

    /**
     * Starts a switch only when the camera is open. The size checks run after
     * applyAspectRatioToCamera, so the provider or strategy sees camera info carrying the new
     * ratio. The follow-up is posted to the handler, so the cover shown by
     * beforeAspectRatioChanged comes first.
     */
    public void startAspectRatioSwitch(MTCamera.AspectRatio newAspectRatio, MTCamera.AspectRatio oldAspectRatio) {
        if (this.isCameraOpened()) {
            if (Logger2.isEnabled()) {
                Logger2.debug("MTCameraImpl", "----------------------- Switch Aspect Ratio Start ------------------------");
                Logger2.debug("MTCameraImpl", "Switch aspect ratio from " + oldAspectRatio + " to " + newAspectRatio);
            }

            final boolean coverChanged = this.previewParamsManager.updateLayout(this.previewParams);
            this.changingAspectRatio.set(true);
            this.applyAspectRatioToCamera();
            final boolean previewSizeChanged = this.isPreviewSizeChanged();
            final boolean pictureSizeChanged = this.isPictureSizeChanged();
            // FULL_SCREEN is reported as the cached real ratio, which is null if it was never
            // resolved.
            MTCamera.AspectRatio newRatio = newAspectRatio == MTCamera.AspectRatios.FULL_SCREEN ? this.getAspectRatio() : newAspectRatio;
            MTCamera.AspectRatio oldRatio = oldAspectRatio == MTCamera.AspectRatios.FULL_SCREEN ? this.getAspectRatio() : oldAspectRatio;
            Analytics.getInstance().getReporter().reportAspectRatioChange(newRatio, oldRatio);
            this.beforeAspectRatioChanged(newAspectRatio, oldAspectRatio, previewSizeChanged, pictureSizeChanged);
            this.handler.post(new Runnable() {
                public void run() {
                    if (Logger2.isEnabled()) {
                        Logger2.debug("MTCameraImpl", "onAspectRatioChanged post run");
                    }

                    if (coverChanged) {
                        CameraController.this.updateCoverView();
                    }

                    // Sizes changed: with gpuSupported the id of the open facing is kept, so
                    // afterCameraStopPreview closes the camera and onCameraClosed reopens that
                    // same camera. Without it, otherCameraId stays null, and
                    // afterCameraStopPreview reconfigures sizes and restarts preview instead.
                    if (CameraController.this.isPreviewing() && (previewSizeChanged || pictureSizeChanged)) {
                        // Sizes changed: stop preview and reopen the same camera.
                        CameraController.this.otherCameraId = null;
                        if (CameraController.this.gpuSupported) {
                            if (CameraController.this.cameraBridge.isFrontFacingCameraOpened()) {
                                CameraController.this.otherCameraId = CameraController.this.cameraBridge.getFrontFacingCameraId();
                            } else if (CameraController.this.cameraBridge.isBackFacingCameraOpened()) {
                                CameraController.this.otherCameraId = CameraController.this.cameraBridge.getBackFacingCameraId();
                            }
                        }

                        CameraController.this.cameraBridge.stopPreview();
                    } else if (CameraController.this.isPreviewing()) {
                        if (Logger2.isEnabled()) {
                            Logger2.debug("MTCameraImpl", StringHelper.builder("onAspectRatioChanged post firstFrameAvailable : ").append(CameraController.this.firstFrameAvailable.get()).toString());
                        }

                        // Sizes unchanged: clearing firstFrameAvailable keeps isCameraBusy true
                        // until a first-frame report arrives. When the layout's display area
                        // changed, the surface layout is updated before onCameraReady is posted.
                        CameraController.this.firstFrameAvailable.set(false);
                        Handler postHandler;
                        Runnable runnable;
                        if (CameraController.this.cameraLayout != null && CameraController.this.cameraLayout.hasDisplayAreaChanged()) {
                            postHandler = CameraController.this.handler;
                            runnable = new Runnable() {
                                public void run() {
                                    CameraController.this.updateSurfaceViewLayout();
                                    CameraController.this.handler.post(new Runnable() {
                                        public void run() {
                                            CameraController.this.onCameraReady();
                                        }
                                    });
                                }
                            };
                        } else {
                            postHandler = CameraController.this.handler;
                            runnable = new Runnable() {
                                public void run() {
                                    CameraController.this.onCameraReady();
                                }
                            };
                        }

                        postHandler.post(runnable);
                    }
                }
            });
        } else {
            // Camera not open: only the layout and cover are refreshed, and changingAspectRatio is
            // not set.
            if (this.previewParamsManager.updateLayout(this.previewParams)) {
                this.updateCoverView();
            }

            if (Logger2.isEnabled()) {
                Logger2.warn("MTCameraImpl", "Failed to switch aspect ratio for camera is not opened.");
            }
        }
    }

    public void beforeAspectRatioChanged(MTCamera.AspectRatio newAspectRatio, MTCamera.AspectRatio oldAspectRatio, boolean previewSizeChanged, boolean pictureSizeChanged) {
        if (Logger2.isEnabled()) {
            Logger2.debug("MTCameraImpl", StringHelper.builder("beforeAspectRatioChanged mCameraLayout:").append(this.cameraLayout).toString());
        }

        MTCameraLayout layout = this.cameraLayout;
        // By precedence, the layout test is grouped by &&, so a preview or picture size change
        // shows the cover even when no layout is attached.
        if (layout != null && layout.hasDisplayAreaChanged() || previewSizeChanged || pictureSizeChanged) {
            this.callbackOnShowPreviewCover();
        }
    }

    @Override
    public void onJpegPictureTaken(MTCamera.PictureInfo picture) {
        // On one device model with the front camera open, only the JPEG bounds are decoded
        // (inJustDecodeBounds), which reads width and height without allocating pixels.
        if ("GN151".equalsIgnoreCase(Build.MODEL) && this.isFrontCameraOpened() && picture.data != null) {
            ByteArrayInputStream stream = new ByteArrayInputStream(picture.data);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, new Rect(), options);
            MTCamera.CameraSize configuredSize = this.cameraInfo.getPictureSize();
            if (!assertionsOff && configuredSize == null) {
                throw new AssertionError();
            }

            // Drop pictures whose decoded size differs from the configured picture size.
            if (configuredSize.width * configuredSize.height != options.outWidth * options.outHeight) {
                return;
            }
        }

        // Without a context, the picture is marked unmirrored with rotation 0, which the EXIF
        // orientation below is then derived from.
        Context context = this.uiContext.getContext();
        if (context != null) {
            picture.mirror = ExifUtils.isMirrorRequired(context, "FRONT_FACING".equals(this.cameraInfo.getFacing()));
            picture.rotation = ExifUtils.getJpegOrientation(context, picture.data, "FRONT_FACING".equals(this.cameraInfo.getFacing()), this.cameraInfo.getOrientation());
        } else {
            picture.mirror = false;
            picture.rotation = 0;
            if (Logger2.isEnabled()) {
                Logger2.error("MTCameraImpl", "Failed to init mirror flag and rotation as context is null.");
            }
        }

        picture.exifOrientation = ExifUtils.getExifOrientationForRotation(picture.rotation, picture.mirror);
        picture.dataExifOrientation = ExifUtils.parseExifOrientation(picture.data);
        picture.flashMode = this.cameraInfo.getCurrentFlashMode();
        picture.deviceOrientation = this.orientation;
        MTCamera.PictureSize currentPictureSize = this.pictureSize;
        Rect rect = this.displayRect;
        RectF cropRect = null;
        // An offset of 1, 2 or 3 counts as quarter turns (90, 180 or 270 degrees); any other value
        // is used as degrees. Example: deviceOrientation 0, offset 1 and displayRotation 1 give
        // (0+90)%360 = 90, plus 0, so the total is 90.
        int rotationOffset = CameraSettings.getImageOrientation(context, this.cameraInfo.getFacing());
        int offsetDegrees = rotationOffset == 1 || rotationOffset == 2 || rotationOffset == 3 ? rotationOffset * 90 : rotationOffset;
        int orientationDegrees = this.displayRotation != 1 ? 90 : 0;
        int totalRotation = ((picture.deviceOrientation + offsetDegrees) % 360 + orientationDegrees) % 360;
        if (currentPictureSize != null && currentPictureSize.width > 0 && currentPictureSize.height > 0 && rect != null && !rect.isEmpty()) {
            RectF crop = this.computeCropRect(currentPictureSize, rect);
            // For 90 or 270 degrees the crop axes are swapped, so (0.125, 0, 0.875, 1) becomes (0,
            // 0.125, 1, 0.875). For 0 or 180 degrees the crop is copied unchanged.
            cropRect = totalRotation != 0 && totalRotation != 180 ? new RectF(crop.top, crop.left, crop.bottom, crop.right)
                    : new RectF(crop.left, crop.top, crop.right, crop.bottom);
        } else if (Logger2.isEnabled()) {
            Logger2.error("MTCameraImpl", "take picture,get crop rect fail,pictureSize:" + currentPictureSize + ":displayRect:" + rect);
        }

        picture.cropRect = cropRect;
        picture.ratio = this.previewParams.aspectRatio;
        if (Logger2.isEnabled()) {
            Logger2.debug("MTCameraImpl", "On jpeg picture taken: " + picture);
        }
    }

    @Override
    public void onPictureSizeChanged(MTCamera.PictureSize size) {
        // Cached for the crop computed in onJpegPictureTaken.
        super.onPictureSizeChanged(size);
        this.pictureSize = size;
    }

    @Override
    public void onPreviewSizeChanged(MTCamera.PreviewSize size) {
        if (Logger2.isEnabled()) {
            Logger2.debug("MTCameraImpl", "On preview size changed: " + size);
        }

        this.previewParamsManager.setSizeInfo(size);
    }

    public void attachCameraLayout(MTCameraLayout layout) {
    }

    @Override
    public void onCameraClosed(com.seldaro.library.camera.basecamera.CameraController camera) {
        // Three outcomes. By precedence, the no-reopen branch is taken when otherCameraId is
        // empty, or when neither a switch nor a gpu aspect switch is running; it only disables
        // layout animation. Otherwise the camera in otherCameraId is opened with a 6000 ms
        // timeout.
        if (this.changingBaseCamera.get() && this.baseCamera != null) {
            Logger2.debug("MTCameraImpl", "start change base camera");
            this.changeBaseCamera(true);
        } else if (!this.switchingCamera.get() && (!this.gpuSupported || !this.changingAspectRatio.get()) || TextUtils.isEmpty(this.otherCameraId)) {
            MTCameraLayout layout = this.cameraLayout;
            if (layout != null) {
                layout.setAnimEnabled(false);
            } else {
                Logger2.error("MTCameraImpl", "onCameraClosed mCameraLayout is null");
            }
        } else {
            Logger2.debug("MTCameraImpl", "Open the other one camera.");
            this.beforeOpenCamera();
            this.cameraBridge.openCamera(this.otherCameraId, 6000L);
        }

        // Runs for every outcome: the texture is dropped, camera info is marked not ready so
        // isCameraOpened turns false, the open-pending mark is cleared, and the cover is shown.
        this.surfaceTexture = null;
        this.cameraInfoReady = false;
        this.startOpenPending = false;
        this.previewCallbackEnabled.set(true);
        this.callbackOnShowPreviewCover();
    }

    @Override
    public void onCameraOpenSuccess(com.seldaro.library.camera.basecamera.CameraController camera, MTCamera.CameraInfo info) {
        if (Logger2.isEnabled()) {
            Logger2.debug("MTCameraImpl", "onCameraOpenSuccess");
        }

        this.cameraInfoReady = true;
        this.cameraInfo = info;
        this.cameraOpened = true;
        // During a gpu aspect ratio switch, previewParams already hold the new ratio, so they are
        // not run through the provider again.
        if (!this.changingAspectRatio.get() || !this.gpuSupported) {
            this.initPreviewParams();
        }

        this.cameraBridge.setScreenOrientation(this.displayRotation);
        this.applyAspectRatioToCamera();
        this.updateCameraRotation();
        this.applySurface();
        // Sizes are computed after the ratio is applied, so the targets follow the current ratio.
        // All settings then go to the bridge in a single editor apply.
        MTCamera.PictureSize targetPictureSize = this.getTargetPictureSize();
        MTCamera.PreviewSize targetPreviewSize = this.getPreviewSize(targetPictureSize);
        String flashMode = this.getFlashMode();
        String focusMode = this.getFocusMode();
        int[] fpsRange = this.getFpsRange();
        boolean previewSupported = this.isPreviewSupported();
        Boolean mirrorFlag = this.getMirrorFlag();
        Boolean defaultMirror = this.getDefaultMirror();
        int previewFormat = this.getPreviewFormat();
        this.cameraBridge.edit().setPictureSize(targetPictureSize).setPreviewSize(targetPreviewSize).setFlashMode(flashMode).setFocusMode(focusMode).setFpsRange(fpsRange).setPreviewSupported(previewSupported).setPreviewFormat(previewFormat).setMirrorFlag(mirrorFlag).setDefaultMirror(defaultMirror).apply();
        this.runOnMainThread(new Runnable() {
            public void run() {
                if (CameraController.this.cameraLayout != null) {
                    if (Logger2.isEnabled()) {
                        Logger2.debug("MTCameraImpl", "runOnMain mCameraLayout not null");
                    }

                    CameraController.this.cameraLayout.setCameraOpened(true);
                    CameraController.this.updateSurfaceViewLayout();
                } else if (Logger2.isEnabled()) {
                    Logger2.error("MTCameraImpl", "runOnMain mCameraLayout is null");
                }
            }
        });
        // Supported sizes are stored per facing through CameraSettings; this is skipped when there
        // is no context.
        Context context = this.uiContext.getContext();
        if (context != null) {
            CameraSettings.setSupportedPictureSizes(context, info.getFacing(), info.getSupportedPictureSizes());
            CameraSettings.setSupportedPreviewSizes(context, info.getFacing(), info.getSupportedPreviewSizes());
        }

        // With frame-driven first-frame reports switched off, isCameraBusy stays true until
        // dispatchFirstFrameCallback or an aspect switch finish reports the first frame.
        this.firstFrameAvailable.set(false);
        this.reopenPending.set(false);
        this.setFirstFrameEnabled(false);
    }

    /**
     * Switching on a String throws NullPointerException for a null error. Every listed string maps
     * to a code from 0 to 7, and all of those call handleOpenFailure; an unlisted string maps to
     * -1 and is ignored. Example: OPEN_ERROR_CAMERA_IN_USE becomes 2 and is handled.
     */
    @Override
    public void onCameraOpenFailed(com.seldaro.library.camera.basecamera.CameraController camera, String error) {
        int errorCode = 0;
        this.startOpenPending = false;
        switch (error) {
            case "OPEN_CAMERA_ERROR":
                break;
            case "OPEN_ERROR_MAX_CAMERAS_IN_USE":
                errorCode = 3;
                break;
            case "OPEN_ERROR_CAMERA_DISABLED":
                errorCode = 4;
                break;
            case "CAMERA_PERMISSION_DENIED":
                errorCode = 7;
                break;
            case "OPEN_ERROR_CAMERA_2":
                errorCode = 1;
                break;
            case "OPEN_ERROR_CAMERA_SERVICE":
                errorCode = 6;
                break;
            case "OPEN_ERROR_CAMERA_DEVICE":
                errorCode = 5;
                break;
            case "OPEN_ERROR_CAMERA_IN_USE":
                errorCode = 2;
                break;
            default:
                errorCode = -1;
                break;
        }
        switch (errorCode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                this.handleOpenFailure();
                break;
            default:
                break;
        }
    }

    /**
     * startOpenPending is set before the open so onStart skips its own. Without permission nothing
     * opens until onCameraPermissionGranted.
     */
    public void onCreateCamera(CameraContainer cameraContainer, Bundle state) {
        if (this.hasCameraPermission()) {
            if (Logger2.isEnabled()) {
                Logger2.debug("MTCameraImpl", "Open camera onCreate");
            }

            this.startOpenPending = true;
            this.openCamera();
        } else if (Logger2.isEnabled()) {
            Logger2.warn("MTCameraImpl", "Failed to open camera on start due to camera permission denied at runtime.");
        }
    }

    /**
     * Only the first call builds a layout; later calls, even with a different surface view, are
     * ignored. The rect helper is registered for the layout's orientation changes, and this
     * controller for its layout callbacks.
     */
    public void attachSurfaceView(MTSurfaceView surfaceView) {
        if (this.cameraLayout == null) {
            (this.cameraLayout = this.createCameraLayout(surfaceView)).addCameraLayoutCallback(this);
            CameraContainer container = this.uiContext;
            if (container != null && container.getActivity() != null && this.uiContext.getActivity().getResources() != null) {
                this.cameraLayout.setActivityOrientation(this.uiContext.getActivity().getResources().getConfiguration().orientation);
            }

            this.cameraLayout.addOrientationListener(this.previewParamsManager);
            this.attachCameraLayout(this.cameraLayout);
        }
    }

    /**
     * The handler is bound to the main looper, so the runnable runs inline on the main thread and
     * is posted from any other thread.
     */
    public void runOnMainThread(Runnable runnable) {
        if (this.handler != null) {
            if (Thread.currentThread() == this.handler.getLooper().getThread()) {
                runnable.run();
            } else {
                this.handler.post(runnable);
            }
        }
    }

    public void onDoubtfulSecurityPrograms(List<MTCamera.SecurityProgram> programs) {
        if (Logger2.isEnabled()) {
            Logger2.warn("MTCameraImpl", "Doubtful security programs: " + programs);
        }
    }

    @Override
    public void takePicture(boolean soundEnabled) {
        this.takePictureInternal(soundEnabled, false);
    }

    /**
     * The orientation at capture time is stored for onJpegPictureTaken, and the JPEG rotation is
     * derived from it relative to the camera info. A refused capture calls onTakePictureFailed.
     */
    public void takePictureInternal(boolean soundEnabled, boolean restartPreview) {
        if (this.isCapturable()) {
            if (!assertionsOff && this.orientationUpdater == null) {
                throw new AssertionError("Orientation updater must not be null on take picture.");
            }

            if (!assertionsOff && this.cameraInfo == null) {
                throw new AssertionError("Opened camera info must not be null on take picture.");
            }

            this.restartPreviewAfterCapture = restartPreview;
            int deviceOrientation = this.orientation = this.orientationUpdater.getOrientation();
            int jpegRotation = CameraUtils.getRelativeOrientation(this.cameraInfo, deviceOrientation);
            this.cameraBridge.takePicture(jpegRotation, false, soundEnabled);
        } else {
            if (Logger2.isEnabled()) {
                Logger2.warn("MTCameraImpl", "Current camera state is not allow to take jpeg picture.");
            }

            this.onTakePictureFailed();
        }
    }

    /**
     * Runs on the frame delivery thread. Because firstFrameWaiting is cleared here and set again
     * only after preview stops, at most one report is posted per preview start.
     */
    @Override
    public void onPreviewFrame(byte[] data, int width, int height) {
        this.frameReceivedFlag.set(true);
        if (this.firstFrameEnabled.get() && this.firstFrameWaiting.get()) {
            this.firstFrameWaiting.set(false);
            this.handler.post(new Runnable() {
                public void run() {
                    CameraController.this.onFirstFrameAvailable();
                }
            });
        }
    }

    /**
     * Synchronized on this, like switchCamera, so the busy check and the start of a change cannot
     * interleave with a switch. FULL_SCREEN params have their margins zeroed in place, which
     * changes the caller's object: a marginTop of 100 is applied as 0.
     */
    @Override
    public boolean setPreviewParams(MTCamera.LayoutConfig params) {
        boolean changed;
        synchronized (this) {
            boolean busy = this.isCameraBusy();
            if (busy) {
                if (Logger2.isEnabled()) {
                    Logger2.warn("MTCameraImpl", "Failed to set preview params: isCameraProcessing = " + busy);
                }
                return false;
            }

            if (params != null && params.aspectRatio == MTCamera.AspectRatios.FULL_SCREEN) {
                if (params.marginTop != 0) {
                    params.marginTop = 0;
                    if (Logger2.isEnabled()) {
                        Logger2.warn("MTCameraImpl", "Rest preview margin top 0.");
                    }
                }

                if (params.marginBottom != 0) {
                    params.marginBottom = 0;
                    if (Logger2.isEnabled()) {
                        Logger2.warn("MTCameraImpl", "Rest preview margin bottom 0.");
                    }
                }

                if (params.marginLeft != 0) {
                    params.marginLeft = 0;
                    if (Logger2.isEnabled()) {
                        Logger2.warn("MTCameraImpl", "Rest preview margin left 0.");
                    }
                }

                if (params.marginRight != 0) {
                    params.marginRight = 0;
                    if (Logger2.isEnabled()) {
                        Logger2.warn("MTCameraImpl", "Rest preview margin right 0.");
                    }
                }
            }

            if (Logger2.isEnabled()) {
                Logger2.debug("MTCameraImpl", "Set preview params: " + params);
            }

            // Set before applying. applyPreviewParams clears it when nothing changes, and a ratio
            // switch keeps it until finishAspectRatioSwitch.
            this.applyingPreviewParams.set(true);
            changed = this.applyPreviewParams(params);
        }
        return changed;
    }

    @Override
    public boolean setFlashMode(String mode) {
        MTCamera.CameraInfo info = this.cameraInfo;
        // Refused without camera info, on cameras without flash, while the bridge disallows flash
        // changes, or while a switch, ratio change or base change is in flight.
        if (this.cameraBridge.canSetFlashMode() && info != null && info.isFlashSupported() && !this.switchingCamera.get() && !this.changingAspectRatio.get() && !this.changingBaseCamera.get()) {
            return this.cameraBridge.edit().setFlashMode(mode).apply();
        }

        if (Logger2.isEnabled()) {
            Logger2.warn("MTCameraImpl", "Current camera state is not allow to set flash mode.");
        }

        return false;
    }

    @Override
    public boolean setExposure(int value) {
        MTCamera.CameraInfo info = this.cameraInfo;
        // Applied only with an opened camera whose info reports exposure support; otherwise false.
        if (this.isCameraOpened() && info != null && info.isExposureSupported()) {
            return this.cameraBridge.edit().setExposureValue(value).apply();
        }
        return false;
    }

    @Override
    public MTCamera.CameraInfo getCameraInfo() {
        return this.cameraInfo;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);
        // Stored for the capture crop rotation and forwarded as the bridge's screen orientation.
        this.displayRotation = orientation;
        this.cameraBridge.setScreenOrientation(orientation);
    }

    @Override
    public void onSurfaceDestroyed(SurfaceTexture surface) {
        if (Logger2.isEnabled()) {
            Logger2.debug("MTCameraImpl", "onSurfaceDestroyed() called with: surface = [" + surface + "]");
        }

        // Assigned before releasing so that, with no holder held, releaseSurface takes the texture
        // branch and detaches it from the bridge.
        this.surfaceTexture = surface;
        this.releaseSurface();
    }

    @Override
    public void onSaveState(Bundle outState) {
        if (Logger2.isEnabled()) {
            Logger2.debug("MTCameraImpl", "onSaveInstanceState() called with: outState = [" + outState + "]");
        }
    }

    @Override
    public void beforeCameraStartPreview(com.seldaro.library.camera.basecamera.CameraController camera) {
        // Both flags are reset so the missing-frame check and isCameraBusy reflect only the
        // preview about to start.
        this.frameReceivedFlag.set(false);
        this.firstFrameAvailable.set(false);
        if (!assertionsOff && this.cameraInfo == null) {
            throw new AssertionError("Opened camera info must not be null before start preview.");
        }
        this.checkPictureRatio(this.cameraInfo);
    }

    /**
     * Attaches a layout with no surface view, then builds the layout without animation.
     */
    public void onCreateCameraView(CameraContainer cameraContainer, Bundle state) {
        this.attachSurfaceView((MTSurfaceView) null);
        this.initPreviewLayout(false);
    }

    @Override
    public void setSurfaceRectEnabled(boolean enabled) {
        this.previewParamsManager.setValidRectEnabled(enabled);
    }

    @Override
    public boolean setFocusMode(String mode) {
        // Uses the same fallback chain as getFocusMode but applies the result. It returns false
        // when no mode is supported or the bridge state refuses focus changes.
        if (this.cameraBridge.canSetFocusMode()) {
            StateCamera.ParameterEditor editor;
            if (mode == null || !this.isSupportedFocusMode(mode)) {
                String[] modes = focusModes;
                int length = modes.length;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        return false;
                    }
                    String candidate = modes[index];
                    if (this.isSupportedFocusMode(candidate)) {
                        editor = this.cameraBridge.edit().setFocusMode(candidate);
                        break;
                    }
                    index++;
                }
            } else {
                editor = this.cameraBridge.edit().setFocusMode(mode);
            }
            return editor.apply();
        }
        return false;
    }

    public void onRotationChanged(int rotation) {
    }

    @Override
    public void afterCameraStartPreview(com.seldaro.library.camera.basecamera.CameraController camera) {
        // Only one operation ends per preview start, in this priority: base camera change, camera
        // switch, pending reopen.
        if (this.changingBaseCamera.get()) {
            this.finishBaseCameraChange();
        } else if (this.switchingCamera.get()) {
            this.afterSwitchCamera();
        } else if (this.reopenPending.get()) {
            this.reopenPending.set(false);
            this.checkPictureRatio(this.cameraInfo);
        }

        // The first preview start after an open schedules the delayed frame check.
        if (this.cameraOpened) {
            this.cameraOpened = false;
            this.scheduleOpenTimeout();
        }

        MTCameraLayout layout = this.cameraLayout;
        if (layout != null) {
            layout.setAnimEnabled(true);
        } else if (Logger2.isEnabled()) {
            Logger2.error("MTCameraImpl", "afterCameraStartPreview mCameraLayout is null");
        }

        // onCameraReady is posted, so it runs after the current callback returns.
        this.handler.post(new Runnable() {
            public void run() {
                CameraController.this.onCameraReady();
            }
        });
    }

    /**
     * Replaces previewParams with the provider's result directly, bypassing applyPreviewParams, so
     * no aspect ratio switch is triggered. The rect helper is reset before updateLayout so its
     * comparison starts fresh.
     */
    public void initPreviewLayout(boolean animEnabled) {
        MTCamera.LayoutConfig params = this.previewParams = this.cameraParamsProvider.configPreviewParams(this.previewParams.copy());
        this.previewParamsManager.reset();
        MTCameraLayout layout = this.cameraLayout;
        if (layout != null) {
            layout.setAnimEnabled(animEnabled);
        }

        if (this.previewParamsManager.updateLayout(params)) {
            this.cameraLayout.animateCoverToDisplay(true);
        }
    }

    @Override
    public boolean isCameraBusy() {
        // Example: right after opening, before any first-frame report, this is true even with
        // every flag clear, so setPreviewParams, switchCamera and takePicture are refused.
        return this.reopenPending.get() || this.applyingPreviewParams.get() || this.switchingCamera.get() || this.changingBaseCamera.get() || this.changingAspectRatio.get() || this.cameraBridge.isProcessing() || !this.firstFrameAvailable.get();
    }

    @Override
    public void onStart() {
        if (Logger2.isEnabled()) {
            Logger2.debug("MTCameraImpl", "onStart() called");
        }

        this.cameraBridge.onStart();
        // The cover is shown before any open. An open from onCreateCamera (startOpenPending) or
        // from a permission grant (openRequested) is not repeated.
        this.callbackOnShowPreviewCover();
        if (!this.startOpenPending) {
            if (this.hasCameraPermission()) {
                if (Logger2.isEnabled()) {
                    Logger2.debug("MTCameraImpl", "Open camera onStart");
                }

                if (!this.openRequested.get()) {
                    this.openCamera();
                }
            } else if (Logger2.isEnabled()) {
                Logger2.warn("MTCameraImpl", "Failed to open camera on start due to camera permission denied at runtime.");
            }
        }
    }

    public void onDisplayRotationChanged(int rotation) {
    }

    @Override
    public void afterCameraFocusStart(com.seldaro.library.camera.basecamera.CameraController camera) {
        super.afterCameraFocusStart(camera);
        // A focus start cancels the pending missing-frame check.
        this.handler.removeMessages(0);
    }

    public void setFirstFrameEnabled(boolean enabled) {
        this.firstFrameEnabled.set(enabled);
    }

    @Override
    public void onResume() {
        if (Logger2.isEnabled()) {
            Logger2.debug("MTCameraImpl", "onResume() called");
        }

        this.cameraBridge.onResume();
        this.resumeCamera();
    }

    @Override
    public void afterCameraStopPreview(com.seldaro.library.camera.basecamera.CameraController camera) {
        super.afterCameraStopPreview(camera);
        this.firstFrameWaiting.set(true);
        this.firstFrameAvailable.set(false);
        this.previewCallbackEnabled.set(true);
        // Handled locally unless a switch, a base change or a gpu reopen with a known id is
        // running; in those cases the camera is closed so onCameraClosed can open the next one.
        if (!this.switchingCamera.get() && !this.changingBaseCamera.get() && (!this.gpuSupported || !this.changingAspectRatio.get() || TextUtils.isEmpty(this.otherCameraId))) {
            // Aspect switch without reopen: the picture and preview sizes are recomputed for the
            // new ratio and applied before preview restarts.
            if (this.changingAspectRatio.get()) {
                MTCamera.PictureSize targetPictureSize = this.getTargetPictureSize();
                MTCamera.PreviewSize targetPreviewSize = this.getPreviewSize(targetPictureSize);
                this.cameraBridge.edit().setPictureSize(targetPictureSize).setPreviewSize(targetPreviewSize).apply();
                this.updateSurfaceViewLayout();
            } else {
                // Without a pending reopen and a cached previewSize, preview stays stopped here.
                if (!this.reopenPending.get() || this.previewSize == null) {
                    return;
                }

                this.cameraBridge.edit().setPreviewSize(this.previewSize).apply();
            }

            this.startPreview();
        } else {
            this.cameraBridge.closeCamera();
        }
    }

    @Override
    public void onError(String error) {
        super.onError(error);
        // Failing to read camera info is treated like a failed open.
        if ("FAILED_TO_GET_CAMERA_INFO".equals(error)) {
            this.handleOpenFailure();
        }
    }

    @Override
    public void onPause() {
        if (Logger2.isEnabled()) {
            Logger2.debug("MTCameraImpl", "onPause() called");
        }

        this.cameraBridge.onPause();
        this.pauseCamera();
    }

    @Override
    public void onFocusChanged(com.seldaro.library.camera.basecamera.CameraController camera) {
        // Restarts preview only in bridge states that allow it.
        if (this.cameraBridge.canStartPreview()) {
            this.startPreview();
        }
    }

    @Override
    public void onStop() {
        if (Logger2.isEnabled()) {
            Logger2.debug("MTCameraImpl", "onStop() called");
        }

        this.closeCamera();
    }

    @Override
    public void onDestroy() {
        if (Logger2.isEnabled()) {
            Logger2.debug("MTCameraImpl", "onDestroy() called");
        }

        // Samples are flushed before the reporter is detached from every node.
        AnalyticsReporter reporter = this.renderer;
        if (reporter != null && reporter.isEnabled()) {
            reporter.flushSamples();
        }

        this.applyRenderer((AnalyticsReporter) null);
        CaptureSoundHelper.getInstance().releaseCaptureSound();
        this.destroyCamera();
    }

    public boolean isSupportedFocusMode(String mode) {
        MTCamera.CameraInfo info = this.cameraInfo;
        return info != null && CameraUtils.isSupported(mode, info.getSupportedFocusModes());
    }

    @Override
    public boolean switchCamera() {
        synchronized (this) {
            // Example: with the front camera open and a back camera present, otherCameraId becomes
            // the back id. When no opposite camera exists the method returns false, having only
            // cleared otherCameraId.
            if (!this.isCameraBusy()) {
                this.switchingCamera.set(false);
                this.otherCameraId = null;
                if (this.cameraBridge.isFrontFacingCameraOpened() && this.cameraBridge.hasBackFacingCamera()) {
                    this.otherCameraId = this.cameraBridge.getBackFacingCameraId();
                } else if (this.cameraBridge.isBackFacingCameraOpened() && this.cameraBridge.hasFrontFacingCamera()) {
                    this.otherCameraId = this.cameraBridge.getFrontFacingCameraId();
                }

                if (!TextUtils.isEmpty(this.otherCameraId)) {
                    this.beforeSwitchCamera();
                    if (Logger2.isEnabled()) {
                        Logger2.debug("MTCameraImpl", "----------------------- Switch Camera Start ------------------------");
                        Logger2.debug("MTCameraImpl", "Switch camera from front facing to back facing.");
                    }

                    this.switchingCamera.set(true);
                    if (Logger2.isEnabled()) {
                        Logger2.debug("MTCameraImpl", "Close current opened camera.");
                    }

                    // Stopping preview leads to afterCameraStopPreview closing the camera,
                    // onCameraClosed opening otherCameraId, and afterCameraStartPreview calling
                    // afterSwitchCamera. Without preview, the close starts that chain directly.
                    if (this.cameraBridge.isPreviewing()) {
                        this.stopPreview();
                    } else {
                        this.cameraBridge.closeCamera();
                    }

                    return true;
                }
            } else if (Logger2.isEnabled()) {
                Logger2.warn("MTCameraImpl", "Failed to switch camera for camera is processing.");
            }

            return false;
        }
    }

    public boolean isSupportedFlashMode(String mode) {
        MTCamera.CameraInfo info = this.cameraInfo;
        return info != null && CameraUtils.isSupported(mode, info.getSupportedFlashModes());
    }

    @Override
    public boolean isPreviewing() {
        return this.cameraBridge.isPreviewing();
    }

    @Override
    public boolean isFirstFrameAvailable() {
        return this.firstFrameAvailable.get();
    }

    @Override
    public boolean isBackCameraOpened() {
        // Needs both the bridge's facing state and stored camera info.
        return this.cameraBridge.isBackFacingCameraOpened() && this.cameraInfoReady;
    }

    @Override
    public boolean isFrontCameraOpened() {
        return this.cameraBridge.isFrontFacingCameraOpened() && this.cameraInfoReady;
    }

    @Override
    public boolean isCapturable() {
        return !this.isCameraBusy() && this.cameraBridge.canTakePicture();
    }

    @Override
    public boolean isCameraOpened() {
        return this.cameraBridge.isCameraOpened() && this.cameraInfoReady;
    }

    @Override
    public void stopPreview() {
        // onCameraReleased is notified before the bridge stops preview.
        this.onCameraReleased();
        this.cameraBridge.stopPreview();
    }

    @Override
    public MTCamera.LayoutConfig getPreviewParams() {
        // A copy is returned, so callers cannot change the live params without setPreviewParams.
        return this.previewParams.copy();
    }

    @Override
    public void dispatchFirstFrameCallback() {
        // Reports only when no first frame has been handled yet for this preview.
        if (!this.firstFrameAvailable.get()) {
            this.onFirstFrameAvailable();
        } else if (Logger2.isEnabled()) {
            Logger2.debug("MTCameraImpl", "dispatchFirstFrameCallback mFirstFrameAvailable is false");
        }
    }

    @Override
    public void openPreviewFrameCallback() {
        // Registers for frames under frameLock and marks the callback active, which lets the next
        // pending disable be skipped.
        synchronized (this.frameLock) {
            if (Logger2.isEnabled()) {
                Logger2.debug("MTCameraImpl", "openPreviewFrameCallback");
            }

            this.previewFrameActive = true;
            StateCamera camera = this.cameraBridge;
            if (camera != null) {
                camera.addOnPreviewFrameListener(this);
                camera.startPreviewFrameCallback();
            }
        }
    }

    @Override
    public void beforeOpenCamera() {
        super.beforeOpenCamera();
    }

    @Override
    public void restartPreview() {
        // Example: restartPreviewAfterCapture true with display orientation 2 leaves preview as
        // is. With the flag false, preview is only stopped.
        int mode = this.cameraBridge.getDisplayOrientation();
        if (this.restartPreviewAfterCapture && mode == 2) {
            return;
        }
        this.stopPreview();
        if (this.restartPreviewAfterCapture) {
            this.startPreview();
        }
    }

    // The base camera reports its auto focus under these names: started, succeeded, failed,
    // cancelled.
    @Override
    public void onRecordingStarted() {
        this.onAutoFocusStart();
    }

    @Override
    public void onRecordingPaused() {
        this.onAutoFocusSuccess();
    }

    @Override
    public void onRecordingResumed() {
        this.onCameraStopped();
    }

    @Override
    public void onRecordingStopped() {
        this.onAutoFocusCanceled();
    }

    /**
     * An open failure is blamed on security programs when any are found, otherwise on a permission
     * denial.
     */
    private void handleOpenFailure() {
        if (!this.loadSecurityPrograms().isEmpty()) {
            this.onDoubtfulSecurityPrograms(this.securityPrograms);
        } else {
            this.onCameraPermissionDenied();
        }
    }

    /**
     * Loaded lazily and cached in securityPrograms. A custom resource id is used when it is
     * non-zero, otherwise the bundled XML list. An empty result is looked up again on the next
     * call.
     */
    private List<MTCamera.SecurityProgram> loadSecurityPrograms() {
        Context context = this.uiContext.getContext();
        if (this.securityPrograms.isEmpty() && context != null) {
            SecurityProgramsFinder finder = new SecurityProgramsFinder(context);
            int programsRes = this.securityProgramsRes;
            List<MTCamera.SecurityProgram> programs;
            if (programsRes != 0) {
                programs = finder.findSecurityPrograms(programsRes);
                if (programs != null) {
                    this.securityPrograms.addAll(programs);
                }
            } else {
                programs = finder.findSecurityPrograms(com.selfiecameraforgirl.magicmakeupforbeauty21.R.xml.mtcamera_security_programs);
                if (programs != null) {
                    this.securityPrograms.addAll(programs);
                }
            }
        }

        return this.securityPrograms;
    }

    private void callbackOnShowPreviewCover() {
        Logger2.debug("MTCameraImpl", "callbackOnShowPreviewCover is called and waite to run");
        this.runOnMainThread(new Runnable() {
            public void run() {
                // While switching, the cover also requires showCoverOnSwitch. In every case it
                // requires previewCallbackEnabled, which pauseCamera clears.
                if (CameraController.this.switchingCamera.get()
                        ? CameraController.this.previewCallbackEnabled.get() && CameraController.this.showCoverOnSwitch
                        : CameraController.this.previewCallbackEnabled.get()) {
                    CameraController.this.onShowPreviewCover();
                    Logger2.debug("MTCameraImpl", "callbackOnShowPreviewCover is already run");
                }
            }
        });
    }

    private void callbackOnHidePreviewCover() {
        Logger2.debug("MTCameraImpl", "callbackOnHidePreviewCover is called and waite to run");
        // Hiding has no gate and runs on the main thread.
        this.runOnMainThread(new Runnable() {
            public void run() {
                CameraController.this.onHidePreviewCover();
                Logger2.debug("MTCameraImpl", "callbackOnHidePreviewCover is already run");
            }
        });
    }

    private void tryStartPreviewFrame() {
        // Just after an open the listener is added so first frames reach onPreviewFrame. Otherwise
        // the callback is turned off when allowed.
        if (this.isCameraJustOpened()) {
            this.cameraBridge.addOnPreviewFrameListener(this);
        } else {
            this.disablePreviewFrameIfPossible();
        }
    }

    // Checks after a delay whether frames arrived; none may mean a blocked camera permission.
    private void scheduleOpenTimeout() {
        // Message 0 fires after 3500 ms and is handled by WeakHandler. It is not sent when display
        // orientation is 2, and closeCamera or afterCameraFocusStart cancels it.
        this.previewFrameDisablePending = true;
        if (this.cameraBridge.getDisplayOrientation() != 2) {
            this.handler.sendEmptyMessageDelayed(0, 3500L);
        }
    }

    private void finishBaseCameraChange() {
        // Clearing baseCamera ensures a later close is not taken as another base change.
        this.changingBaseCamera.set(false);
        this.baseCamera = null;
        if (Logger2.isEnabled()) {
            Logger2.debug("MTCameraImpl", "Change base camera success.");
            Logger2.debug("MTCameraImpl", "----------------------- Change Base Camera Finish ------------------------");
        }
    }

    /**
     * Bound to the main looper, and holds the controller weakly, so a pending delayed message does
     * not keep a released controller alive.
     */
    public static class WeakHandler extends Handler {
        private WeakReference<CameraController> controllerRef;

        public WeakHandler(CameraController controller) {
            super(Looper.getMainLooper());
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            CameraController controller = this.controllerRef.get();
            // Reports a denied permission only if preview runs, no frame has arrived and a
            // particular package is installed. The frame callback is then disabled when allowed,
            // in every case where the controller is still alive.
            if (controller != null && msg.what == 0) {
                if (Logger2.isEnabled()) {
                    Logger2.warn("MTCameraImpl", "run check camera permission denied.");
                }

                StateCamera camera = controller.cameraBridge;
                Context context = controller.uiContext.getContext();
                boolean frameReceived = controller.frameReceivedFlag.get();
                if (context != null && camera != null && camera.isPreviewing() && !frameReceived && CameraUtils.isPackageInstalled(context, "com.iqoo.secure")) {
                    if (Logger2.isEnabled()) {
                        Logger2.warn("MTCameraImpl", "Failed to open camera, maybe the camera permission is denied.");
                    }

                    controller.onCameraOpenFailed(camera, "CAMERA_PERMISSION_DENIED");
                }

                controller.disablePreviewFrameIfPossible();
            }
        }
    }

    /**
     * Forwards orientation events to the controller's onDisplayRotationChanged and
     * onRotationChanged hooks, which are empty in this class.
     */
    public class OrientationCallback implements OrientationListener.OrientationCallback {
        private OrientationCallback() {
        }

        @Override
        public void onOrientationDegreesChanged(int rotation) {
            CameraController.this.onDisplayRotationChanged(rotation);
        }

        @Override
        public void onRotationChanged(int rotation) {
            CameraController.this.onRotationChanged(rotation);
        }
    }
}
