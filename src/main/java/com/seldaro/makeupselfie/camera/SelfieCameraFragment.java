/*
 * Runs the makeup selfie camera screen: it fills the camera builder with gesture, lifecycle and
 * frame listeners, effect renderers, makeup panels, a video recorder and face, segment and skin
 * detection, then turns user input into a photo or a video. A photo goes from takePicture through
 * the countdown to bitmapCallback, which mirrors and watermarks the frames and passes the raw and
 * rendered bitmaps to goToSave. A video goes from a long press through recordCallback to the same
 * method. goToSave fills the SaveSession singleton, then either saves at once through SaveTask or
 * opens the share activity. The open panel is one panelState value that only switchPanel changes,
 * and selfieModeOn decides whether panels, the extra renderers and makeup statistics are used at
 * all. The takingPicture and isRecording flags and the animation state block new captures until
 * resetCaptureState or restoreAfterRecord clears them.
 */
package com.seldaro.makeupselfie.camera;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.component.videorecorder.BaseVideoRecorder;
import com.seldaro.library.camera.component.videorecorder.RecordFileInfo;
import com.seldaro.library.camera.util.CameraUtils2;
import com.seldaro.library.renderarch.arch.data.frame.PreviewState;
import com.seldaro.library.renderarch.arch.imageproducer.DetectionRunner;
import com.seldaro.library.renderarch.arch.input.camerainput.FpsManager;
import com.seldaro.library.renderarch.arch.input.camerainput.FpsSampler;
import com.seldaro.library.renderarch.arch.consumer.FrameRenderer;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.bitmap.BitmapUtil;
import com.seldaro.library.util.net.NetworkUtil;
import com.seldaro.library.util.system.ResourceUtils;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.extra.ARWatermark;
import com.seldaro.makeup.library.arcorekit.renderer.impl.rteffect.RtEffectBeautyPart;
import com.seldaro.makeup.library.camerakit.PreviewSizeSelector;
import com.seldaro.makeup.library.camerakit.aiengine.AiEngineDetectProvider;
import com.seldaro.makeup.library.camerakit.aiengine.face.FaceDetector;
import com.seldaro.makeup.library.camerakit.aiengine.segment.SegmentDetector;
import com.seldaro.makeup.library.camerakit.aiengine.skin.SkinDetector;
import com.seldaro.makeup.library.camerakit.component.CameraInputController;
import com.seldaro.makeup.library.camerakit.component.CountdownTimer;
import com.seldaro.makeup.library.camerakit.component.FilterEffectController;
import com.seldaro.makeup.library.camerakit.component.FlashOverlay;
import com.seldaro.makeup.library.camerakit.component.PinkOverlay;
import com.seldaro.makeup.library.camerakit.component.VideoRecordController;
import com.seldaro.makeup.library.camerakit.component.analysis.FaceSkinAnalyzer;
import com.seldaro.makeup.library.camerakit.component.analysis.SkinToneAdjuster;
import com.seldaro.makeup.library.camerakit.listener.AsyncCameraListener;
import com.seldaro.makeup.library.camerakit.listener.NoOpCameraListener;
import com.seldaro.makeup.library.camerakit.listener.NoOpGestureListener;
import com.seldaro.library.camera.listener.GestureListener;
import com.seldaro.makeupcamera.CameraFragmentBase;
import com.seldaro.makeupcamera.CameraTopFragment;
import com.seldaro.makeupcamera.component.CameraAnimController;
import com.seldaro.makeupcamera.component.CameraRealTimeMakeupManager;
import com.seldaro.makeupcamera.dialog.CameraMoreSettingPopup;
import com.seldaro.makeupcamera.camera.CameraSupport;
import com.seldaro.makeupcamera.statistics.CameraStatistics;
import com.seldaro.makeupcamera.statistics.FpsReporter;
import com.seldaro.makeupcamera.util.CamProperty;
import com.seldaro.makeupcamera.util.CameraPrefs;
import com.seldaro.makeupcamera.widget.CameraAnimationView;
import com.seldaro.makeupcore.activity.MTBaseActivity;
import com.seldaro.makeupcore.analytics.events.UniversalEvents;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.dialog.LottieProgressDialog;
import com.seldaro.makeupcore.modular.extra.AlbumExtra;
import com.seldaro.makeupcore.modular.extra.CameraExtra;
import com.seldaro.makeupcore.modular.extra.ThemeMakeupExtra;
import com.seldaro.makeupcore.modular.prefs.MakeupPrefs;
import com.seldaro.makeupcore.modular.router.AlbumModuleRouter;
import com.seldaro.makeupcore.modular.router.AppModuleRouter;
import com.seldaro.makeupcore.modular.router.UserCenterModuleRouter;
import com.seldaro.makeupcore.userguide.base.DismissListener;
import com.seldaro.makeupcore.userguide.base.GuideItem;
import com.seldaro.makeupcore.userguide.core.GuideController;
import com.seldaro.makeupcore.util.ActivityTransitions;
import com.seldaro.makeupcore.util.ExecutorUtil;
import com.seldaro.makeupcore.util.MediaScanUtil;
import com.seldaro.makeupcore.util.PathConfig;
import com.seldaro.makeupcore.util.StoragePaths;
import com.seldaro.makeupcore.webview.CommonWebViewExtra;
import com.seldaro.makeupcore.widget.toast.ToastHelper;
import com.seldaro.makeupeditor.configuration.MouthType;
import com.seldaro.makeupeditor.configuration.PartPosition;
import com.seldaro.makeupeditor.material.thememakeup.manager.ThemeMakeupManager;
import com.seldaro.makeupeditor.material.thememakeup.ThemeMakeupStatistics;
import com.seldaro.makeupfacedetector.FaceDetectResult;
import com.seldaro.makeup.library.camerakit.util.FaceResultConverter;
import com.seldaro.makeupfacedetector.FaceSelector;
import com.seldaro.makeupselfie.camera.analytics.SelfieAnalytics;
import com.seldaro.makeupselfie.camera.analytics.SelfieCameraPrefs;
import com.seldaro.makeupselfie.camera.analytics.SelfieClickStatistics;
import com.seldaro.makeupselfie.camera.ar.hardware.ArHardwareUtil;
import com.seldaro.makeupselfie.camera.control.MakeupCameraController;
import com.seldaro.makeupselfie.camera.guide.SelfieModeGuide;
import com.seldaro.makeupselfie.camera.makeupstate.ThemeMakeupSelection;
import com.seldaro.makeupselfie.camera.material.PartMaterialFragment;
import com.seldaro.makeupselfie.camera.material.model.MaterialSelection;
import com.seldaro.makeupselfie.camera.theme.ThemeMakeupFragment;
import com.seldaro.makeupselfie.save.SaveBitmapTask;
import com.seldaro.makeupselfie.save.SaveSession;
import com.seldaro.makeupselfie.save.SelfieCameraShareActivity;
import com.seldaro.makeupselfie.save.analytics.VideoPaths;
import com.seldaro.makeupselfie.save.analytics.SelfieAnalytics.CameraEditorEvents;
import com.seldaro.makeupselfie.save.analytics.SelfieAnalytics.SelfieSaveEvents;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineFrame;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.HashMap;
import java.util.Map;

import androidx.core.content.PermissionChecker;
import unnamed.PremiumChecker;
import unnamed.SqlHelper;
import unnamed.StringResIds;

/**
 * 美妆自拍拍照页面
 */

public class SelfieCameraFragment extends CameraFragmentBase {

    private static final String TAG = SqlHelper.appendClassName(SelfieCameraFragment.class, SqlHelper.newBuilder("Debug_"));

    /**
     * Part-material panel built in setupMaterialPanel; it stays null if the activity was gone at
     * configure time, which is why onViewCreated, onPreviewRatioChanged, updatePanelLayout and
     * onDestroy check it.
     */
    private SelfieMaterialPanel partMaterialPanel;
    /**
     * Real-time makeup controller shared by all panels: theme effects, part materials, face-lift
     * values, auto spot removal and the watermark all pass through it. setupMakeupController
     * creates it during configureCamera, before setupFaceDetector reads its effect manager.
     */
    private MakeupCameraController stickerEffect;
    /**
     * White overlay that showShutterFlash shows for 150 ms on each capture.
     */
    private FlashOverlay shutterOverlay;
    /**
     * Face detector created in setupFaceDetector; the makeup controller's onAlphaChanged callback
     * sets its max face count, so the callback needs it to exist.
     */
    private FaceDetector mtAiEngine;
    /**
     * Preview size selector created in getCameraSize; switchCamera, setFlashMode, setTorch and
     * changePreviewRatio write facing, flash mode and size settings into it.
     */
    private PreviewSizeSelector cameraSource;
    /**
     * Current preview ratio, loaded from CameraPrefs in onPrepare and changed only by
     * changePreviewRatio; panels, the top and bottom fragments and the capture button lay
     * themselves out from it.
     */
    private CamProperty.PreviewRatio previewRatio;
    /**
     * Last camera device info, stored by onFrameTaken; it is null until then, and setTorch treats
     * null as a camera without flash.
     */
    private MTCamera.CameraDevice2 cameraInfo;
    /**
     * Render zoom chosen in onSizeSelected, never above 1.0; startRecording hands it to the video
     * watermark in thousandths, so 0.5 becomes 500.
     */
    private float renderScale = 1.0F;

    // 主体布局
    private RelativeLayout centerLayout;

    /**
     * Top bar child fragment, found in setupTopFragment and used for the album thumbnail, the more
     * button and top bar visibility.
     */
    private CameraTopFragment cameraTopPanel;
    /**
     * Bottom bar child fragment, found in setupBottomFragment; its mode (theme or custom makeup)
     * decides which panel's data the statistics and save session read.
     */
    private SelfieCameraBottomFragment cameraBottomPanel;
    /**
     * Settings popup built on the first showMoreSettings call and reused afterwards.
     */
    private CameraMoreSettingPopup settingsPopup;
    /**
     * Loading dialog created on the first showLoadingDialog call in selfie mode and reused.
     */
    private Dialog loadingDialog3;
    /**
     * Latest converted face result from the detector callback; logTakePicture reads its face count
     * and checkDarkEnvironment inspects it.
     */
    private FaceDetectResult faceDetectResult;
    /**
     * True from takePicture until resetCaptureState; isBusy returns true meanwhile, so no second
     * capture or recording can start.
     */
    private boolean takingPicture;
    /**
     * When true, a tap on the preview takes a photo and both focus and makeup gestures are off
     * (see setTouchCapture and setFocusEnabled).
     */
    private boolean touchCaptureEnabled;
    /**
     * Set once the dark-environment toast has shown, so it appears at most once per fragment
     * instance.
     */
    private boolean darkTipShown;
    /**
     * Wanted front fill light state, seeded from CameraPrefs.isNeedFillLight; with flash hardware
     * it becomes the torch mode, otherwise the pink overlay shows at capture.
     */
    private boolean torchEnabled;
    /**
     * Set once setTorch reaches a camera with flash support; after that showFrontFillLight no
     * longer shows the pink overlay.
     */
    private boolean torchHandled;
    /**
     * Whether real-time makeup (selfie mode) is on; read in onPrepare and read again when the
     * settings screen returns in onActivityResult.
     */
    private boolean selfieModeOn;
    /**
     * True while the selfie mode guide still has to be shown; while it is set, onViewCreated
     * withholds the jump extra from the panels so it is applied only after the guide closes.
     */
    private boolean guideShowPending;
    /**
     * Guide controller, null until showSelfieModeGuide first builds it.
     */
    private GuideController guideManager;
    /**
     * Count of open loading requests: showLoadingDialog raises it, dismissLoadingDialog lowers it
     * and closes the dialog at zero or below.
     */
    private int loadingRequestCount;

    // 是否录像中断
    private boolean recordInterrupted;

    /**
     * Directory for recorded videos, set in onCreate; every recording is written there as
     * temp.mp4.
     */
    private String videoDir;
    /**
     * Set when the record button is released before the recording reports progress; the next
     * onRecordUpdate then stops the recording.
     */
    private boolean holdRecording;
    /**
     * Recording length rounded to whole seconds, kept for the save session and video statistics.
     */
    private int recordSeconds;
    /**
     * True from startRecording until restoreAfterRecord; it blocks a second recording and photo
     * capture, and goToSave sets it again while a video is handed off.
     */
    private boolean isRecording;
    /**
     * Panel that was open when recording began in selfie mode; restoreAfterRecord reopens it and
     * sets this back to null, and null means there is nothing to restore.
     */
    private SelfieCameraPanelState recordPanelState;
    /**
     * Member status read in onPrepare and passed with each auto spot removal update.
     */
    private boolean isMemberUser;

    // 开门动画
    private CameraAnimController animController;

    /**
     * Countdown shown before capture; its length comes from the delay mode in CameraPrefs.
     */
    private CountdownTimer timingAnim;
    /**
     * Pink front fill light overlay, used when the camera cannot switch a hardware torch.
     */
    private PinkOverlay flashController;
    /**
     * Second filter renderer used by the beauty panel; its output is the last stage of the
     * selfie-mode render chain in getEffectParts.
     */
    private FilterEffectController beautyEffect2;
    /**
     * Created only when isArSupported is true at configure time; the recording paths check
     * isArSupported before they use it.
     */
    private VideoRecordController videoRecorder;
    private WatermarkRenderer watermarkPainter;
    private RealTimeMakeupPanel themePanel;
    private CameraBeautyPanel faceLiftPanel;
    /**
     * How the last photo was triggered; takePicture sets it and logTakePicture reports it.
     */
    private CameraStatistics.TakeType takeType = CameraStatistics.TakeType.MAKEUP_BUTTON;
    /**
     * Main-thread handler for delayed and posted UI work; onDestroy removes all its pending
     * callbacks so none run against released panels.
     */
    private Handler handler = new Handler();
    /**
     * Which panel is open; only switchPanel changes it, and it keeps its value when selfie mode is
     * turned off so switchSelfieMode can reopen the same panel later.
     */
    private SelfieCameraPanelState panelState = SelfieCameraPanelState.NONE;

    /**
     * Callbacks from the capture button's enter and sunrise animations.
     */
    private CameraAnimController.AnimCallback animCallback = new CameraAnimController.AnimCallback() {
        @Override
        public void onEnterEnd() {
            // 进入相机页时，判断网络情况
            if (selfieModeOn && !NetworkUtil.isConnected(BaseApplication.getApplication())) {
                showTopToast(R.string.ar_theme_error_tip);
            }
            // The guide, the jump-extra material and the tab unlock all start here, after the
            // enter animation has finished.
            onEnterAnimationEnd();
        }

        @Override
        public void onSunrise() {
            // Sunrise plays when the screen returns to the no-panel state, so the panels'
            // materials are refreshed then.
            resetPanels();
        }
    };

    /**
     * Capture button gestures: a short press takes a photo, a long press starts recording and a
     * release stops it.
     */
    private CameraAnimationView.CameraActionListener animViewCallback = new CameraAnimationView.CameraActionListener() {

        @Override
        public void onShortPress() {
            // Drops a press that isRapidRepeat reports as a repeat within 300 ms, so a double tap
            // gives one photo.
            if (MTBaseActivity.isRapidRepeat(300L)) {
                return;
            }

            // An open panel changes only the take type sent to statistics, not how the photo is
            // taken.
            boolean isAnyPanelActive = isAnyPanelShowing();
            takePicture(isAnyPanelActive ?
                    CameraStatistics.TakeType.MAKEUP_PANEL_BUTTON : CameraStatistics.TakeType.MAKEUP_BUTTON);
        }

        @Override
        public void onLongPress() {
            // A running capture, the button animation or a busy base class blocks recording.
            if (isBusy()) {
                return;
            }

            // Without hardware record support no videoRecorder was created, so the user gets a
            // toast instead.
            if (!isArSupported()) {
                showTopToast(R.string.ar_camera_nonsupport_record);
                return;
            }

            startRecording();
            // Cleared after starting, so a release flag left from an earlier gesture cannot stop
            // this new recording at its first update.
            holdRecording = false;
        }

        @Override
        public void onRelease() {
            // Same guards as onLongPress; without record support videoRecorder is null and nothing
            // is done.
            if (isBusy()) {
                return;
            }

            if (!isArSupported()) {
                return;
            }

            // If recording is running it stops now; otherwise the release came before recording
            // began, so holdRecording makes the first progress update stop it.
            if (isVideoRecording()) {
                videoRecorder.stopRecording();
            } else if (isResumed()) { // 可能在暂停过程中，就不录了
                holdRecording = true;
            }
        }
    };

    private VideoRecordController.VideoRecorderListener recordCallback = new VideoRecordController.VideoRecorderListener() {

        @Override
        public void onRecordStarted() {
            Debug.info(TAG, "onRecordStart()...");

            // Progress runs in thousandths of the maximum length, matching the value
            // onRecordUpdate computes.
            animController.setMaxProgress(1000);
        }

        @Override
        public void onRecordUpdate(long duration) {
            // Elapsed time as a share of the 10300 ms cap set in startRecording, in thousandths:
            // 5150 ms gives 500 and 10300 ms gives 1000, a full ring.
            int permillage = (int) (duration * 1000L / 10300L);

            Debug.info(TAG, "onRecordUpdate()...time = [" + duration + "][" + permillage + "\u2030]");

            animController.setProgress(permillage);

            // 满足停止录制条件
            if (holdRecording) {
                // The flag is cleared before stopping so later updates do not call stopRecording
                // again.
                holdRecording = false;
                videoRecorder.stopRecording();
            }

            // Rounds to the nearest second: 2499 ms gives 2 and 2500 ms gives 3.
            recordSeconds = (int) ((duration + 500L) / 1000L);
        }

        @Override
        public void onRecordFinish(RecordFileInfo info) {
            super.onRecordFinish(info);
            Debug.info(TAG, SqlHelper.newBuilder("onRecordFinish()... videoPath = [")
                    .append(info.getVideoPath()).append("]").toString());

            // 录制被中断时直接复原界面
            if (recordInterrupted) {
                restoreAfterRecord(false);
            } else {
                // A normal finish hands the file path to goToSave, which fills the save session
                // and opens the share screen.
                onVideoRecorded(info.getVideoPath());
            }
        }

        @Override
        public void onRecordError(String errorCode) {
            Debug.warning(TAG, "onRecordError()...errorCode=" + errorCode);
            // The failure toast shows only for this one error code and only when the stop was not
            // an interruption; every error still restores the UI with animation.
            if (!recordInterrupted && "STOP_ERROR_RECORD_NOT_START".equals(errorCode)) {
                showTopToast(R.string.camera_record_fail_tip);
            }

            restoreAfterRecord(true);
        }
    };

    private GestureListener gestureListener = new NoOpGestureListener() {
        @Override
        public boolean onTap(MotionEvent downEvent, MotionEvent upEvent) {
            // While busy the tap is not consumed and does nothing here.
            if (isBusy()) {
                return false;
            }
            // A tap first closes an open panel; only with no panel open and touch capture on does
            // it take a photo.
            if (isAnyPanelShowing()) {
                switchPanel(SelfieCameraPanelState.NONE);
                return true;
            }
            if (touchCaptureEnabled) {
                takePicture(CameraStatistics.TakeType.TOUCH_SCREEN);
            }
            // The return value says whether the tap was consumed, so with touch capture off the
            // tap passes on.
            return touchCaptureEnabled;
        }
    };

    private AsyncCameraListener cameraListener = new AsyncCameraListener() {
        @Override
        public void onStart() {
            // Margins are updated when the camera starts, once the display area margins are
            // available from cameraLayout.
            updateCenterLayoutMargins();
        }

        @Override
        public void onFrameTaken(MTCamera mtCamera, MTCamera.CameraDevice2 info) {
            super.onFrameTaken(mtCamera, info);
            // Kept for the flash-support checks in showMoreSettings and setTorch.
            cameraInfo = info;
        }

        @Override
        public void onFrameCaptured(MTCamera.AspectRatio ratio) {
            // Whenever this fires with the front camera open, the wanted torch state is applied
            // again.
            if (camera.isFrontCameraOpened()) {
                setTorch(torchEnabled);
            }
        }

        @Override
        public void onSizeChanged(MTCamera.AspectRatio oldRatio, MTCamera.AspectRatio newRatio) {
            // The field previewRatio is used rather than the ratios passed in, so layout follows
            // the ratio last chosen through changePreviewRatio.
            onPreviewRatioChanged(previewRatio);
        }
    };

    private FpsManager.FpsCallback fpsCallback = new FpsManager.FpsCallback() {
        @Override
        public void onFps(long spanNs, Map<String, FpsSampler.AnalysisEntity> perfData) {
            FpsReporter.getInstance().onFrame(spanNs, perfData);
            // Each sample goes both to the FPS reporter and to the camera settings entities.
            cameraSettings.updateEntities(perfData);
        }
    };

    private NoOpCameraListener frameCallback = new NoOpCameraListener() {
        @Override
        public void onDataReady(PreviewState state) {
            super.onDataReady(state);

            // On every valid preview frame auto spot removal follows the beauty switch and member
            // status; onFrameProcessed turns it off at capture.
            if (state.valid) {
                // 应用自动祛斑
                stickerEffect.setAutoRemoveSpots(faceLiftPanel.isBeautyEnabled(), isMemberUser);
            }
        }
    };

    /**
     * Gets the raw captured bitmap first (onBitmapReady) and the rendered one afterwards
     * (onFrameProcessed); lastBitmap carries the raw one between the two calls so both reach
     * onPictureTaken.
     */
    private CameraInputController.FrameCallback bitmapCallback = new CameraInputController.FrameCallback() {
        private Bitmap lastBitmap;

        @Override
        public void onBitmapReady(Bitmap bitmap, int degrees, DetectionRunner.Extras extras) {
            super.onBitmapReady(bitmap, degrees, extras);

            // Front-camera shots are mirrored unless the auto-flip preference is on.
            if (camera.isFrontCameraOpened() && !CameraPrefs.isAutoFlipFrontPic()) {
                bitmap = CameraUtils2.mirrorBitmap(bitmap, true);
            }

            // An unusable raw bitmap is neither kept as lastBitmap nor saved.
            if (!BitmapUtil.isUsable(bitmap)) {
                return;
            }

            lastBitmap = bitmap;
            // Optional copy of the unprocessed photo as a JPEG in the picture folder; it is added
            // to the media store and scanner only if the write succeeds.
            if (CameraPrefs.isAutoSaveOriginalPicture()) {
                String filePath = MakeupPrefs.getPicSaveDir() + PathConfig.getOrgImageName();
                if (BitmapUtil.saveBitmap(bitmap, filePath, Bitmap.CompressFormat.JPEG)) {
                    MediaScanUtil.insertImageToStore(filePath, BaseApplication.getApplication());
                    MediaScanUtil.notifyMediaScanner(filePath, BaseApplication.getApplication());
                }
            }
        }

        @Override
        public void onFrameProcessed(Bitmap bitmap, int degrees, DetectionRunner.Extras extras) {
            // 关闭前置补光
            hideFrontFillLight();

            // Spot removal is turned off for the moment of capture; onDataReady turns it on again
            // on later valid frames.
            stickerEffect.setAutoRemoveSpots(false, false);

            // 最后再次判断当前是前/后置摄像头情况
            if (camera.isFrontCameraOpened() && !CameraPrefs.isAutoFlipFrontPic()) {
                bitmap = CameraUtils2.mirrorBitmap(bitmap, true);
            }

            // Watermarking happens only in selfie mode, and addWatermark also needs the preference
            // and a watermark from the controller.
            if (selfieModeOn) {
                bitmap = addWatermark(bitmap);
            }

            if (!BitmapUtil.isUsable(bitmap)) {
                // Failure path: stop the capture controller, tell the user, log the failure and
                // clear takingPicture so the shutter works again.
                cameraController.stop();
                ToastHelper.showRes(R.string.take_picture_fail);

                UniversalEvents.logTakePictureFail("\u7f8e\u5986\u81ea\u62cd\u62cd\u7167");
                resetCaptureState();
                return;
            }

            // The detection result travels in the frame extras under the provider's name; a
            // missing result or missing detection gives a null face result.
            AiEngineDetectProvider.DetectResult detectResult =
                    (AiEngineDetectProvider.DetectResult) extras.values.get(AiEngineDetectProvider.getProviderName());
            FaceDetectResult result = detectResult != null && detectResult.getResult() != null
                    ? FaceResultConverter.toDetectResult(detectResult.getResult().faceResult) : null;

            onPictureTaken(lastBitmap, bitmap, result);
        }
    };

    private boolean isGuideShowing() {
        // The guide controller exists only after its first show, hence the null check.
        return guideManager != null && guideManager.isShowing();
    }

    private void resetPanels() {
        // Renders at once only when neither a part material nor the theme tip is active; the theme
        // panel then resumes and the part material resets in either case.
        if (!partMaterialPanel.hasConcrete() && !themePanel.isTipEnabled()) {
            stickerEffect.renderIfReady();
        }
        themePanel.resumeFragment();
        partMaterialPanel.resetMaterial();
    }

    /**
     * Common end of every capture path: fill light off, takingPicture cleared and, with record
     * support, the record UI reset without animation.
     */
    private void resetCaptureState() {
        hideFrontFillLight();
        takingPicture = false;
        if (isArSupported()) {
            restoreAfterRecord(false);
        }
    }

    private void switchCamera() {
        // The selector gets the side being switched to before the switch, so size selection
        // matches the new camera.
        String facing = camera.isFrontCameraOpened() ? "BACK_FACING" : "FRONT_FACING";
        cameraSource.setFacing(facing);
        camera.switchCamera();
    }

    private void closeCamera() {
        if (getActivity() == null) {
            return;
        }
        getActivity().finish();
    }

    private void openAlbum() {
        if (getActivity() == null) {
            return;
        }
        SelfieAnalytics.AlbumClick.logAlbumClick();
        AlbumExtra extra = new AlbumExtra();
        // Opens the album marked as coming from the camera, passing on which camera is open and
        // any other-app extra.
        extra.mFrom = 2;
        extra.mIsCameraFrontOpen = camera.isFrontCameraOpened();
        extra.mBeautyMakeupExtra.mEntrance = 0;
        extra.mFromOtherAppExtra = SelfieCameraFragment.this.extra.mFromOtherAppExtra;
        // Request code 8 is used only when the calling app needs a result; otherwise -1 is passed.
        int requestCode = extra.mFromOtherAppExtra.mFromOtherAppNeedResult ? 8 : -1;
        AlbumModuleRouter.start(getActivity(), extra, requestCode);
    }

    private void showMoreSettings() {
        // The popup is built once; its callbacks route flash, ratio, torch and touch changes back
        // here, and each setter's boolean tells the popup whether the change took effect.
        final View moreView = cameraTopPanel.getMoreButton();
        if (settingsPopup == null) {
            settingsPopup = new CameraMoreSettingPopup(moreView, previewRatio, new CameraMoreSettingPopup.ActionListener() {
                @Override
                public void onSettingsClick() {
                    if (getActivity() != null) {
                        // Request code 1 is the one onActivityResult checks to read selfie mode
                        // again.
                        UserCenterModuleRouter.startSelfieCameraSetting(SelfieCameraFragment.this, 1);
                    }
                }

                // takePicture reads the delay mode from CameraPrefs on every capture.
                @Override
                public void onDelayModeChanged(CamProperty.DelayMode mode) {
                }

                @Override
                public boolean onFlashModeChanged(CamProperty.FlashMode mode) {
                    return setFlashMode(mode);
                }

                @Override
                public boolean onPreviewRatioChanged(CamProperty.PreviewRatio ratio) {
                    return changePreviewRatio(ratio);
                }

                @Override
                public boolean onLightChanged(boolean on) {
                    return setTorch(on);
                }

                @Override
                public void onTouchChanged(boolean enabled) {
                    setTouchCapture(enabled);
                }
            });
            settingsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    moreView.setSelected(false);
                }
            });
            settingsPopup.setQuickCameraVisible(true);
        }
        if (!settingsPopup.isShowing()) {
            // Any exception while showing is printed and the popup stays hidden.
            try {
                settingsPopup.show(camera.isBackCameraOpened(), cameraInfo.isFlashSupported());
                moreView.setSelected(true);
                settingsPopup.setFocusable(true);
                settingsPopup.getContentView().setFocusableInTouchMode(true);
                // Any key, back included, closes the popup and is consumed.
                settingsPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View view, int keyCode, KeyEvent event) {
                        settingsPopup.dismissSafely();
                        return true;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void dismissMoreSettings() {
        if (settingsPopup != null && settingsPopup.isShowing()) {
            settingsPopup.dismissSafely();
        }
    }

    private void showShutterFlash() {
        shutterOverlay.show();
        // The overlay hides again 150 ms later through the handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                shutterOverlay.hide();
            }
        }, 150L);
    }

    private void showFrontFillLight() {
        // The pink overlay stands in for a torch only on the front camera, when fill light is
        // wanted and setTorch has never reached a camera with flash.
        if (camera.isFrontCameraOpened() && torchEnabled && !torchHandled) {
            flashController.show();
        }
    }

    private void hideFrontFillLight() {
        flashController.hide();
    }

    private void updateCenterLayoutMargins() {
        // Fits the center layout between the top and bottom margins of the camera display area.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) centerLayout.getLayoutParams();
        layoutParams.topMargin = cameraLayout.getMarginTopOfDisplayArea();
        layoutParams.bottomMargin = cameraLayout.getMarginBottomOfDisplayArea();
        centerLayout.setLayoutParams(layoutParams);
    }

    private boolean isAnyPanelShowing() {
        // Panels count only in selfie mode, since switchSelfieMode hides them all when it is off.
        return selfieModeOn && (themePanel.isShown() || faceLiftPanel.isPanelVisible() || partMaterialPanel.isPanelVisible());
    }

    private boolean isArSupported() {
        return ArHardwareUtil.isHardwareRecordSwitched();
    }

    private void stopRecording() {
        // Marks the stop as an interruption so onRecordFinish restores the UI instead of saving
        // and onRecordError skips its toast.
        recordInterrupted = true;
        videoRecorder.stopRecording();
    }

    private boolean isVideoRecording() {
        return videoRecorder.isRecording();
    }

    private void startRecording() {
        // A second long press while recording is ignored.
        if (isRecording) {
            return;
        }
        isRecording = true;
        hidePanelsForRecord();
        // Output is temp.mp4 in videoDir with audio and a 10300 ms cap, the same value
        // onRecordUpdate divides by.
        BaseVideoRecorder.RecordParams config = new BaseVideoRecorder.RecordParams(videoDir)
                .setVideoName("temp.mp4").setMaxOutputVideoDuration(10300L).setRecordAudio(true)
                .setOrientation(-1);
        // The video watermark is added only in selfie mode with the watermark preference on,
        // scaled by renderScale in thousandths.
        if (selfieModeOn && CameraPrefs.isShowWater()) {
            watermarkPainter.applyVideoWatermark(config, stickerEffect.getWatermark(), (int) (renderScale * 1000));
        }
        videoRecorder.startRecording(config);
    }

    private void hidePanelsForRecord() {
        // Puts the button in its recording state; in selfie mode it also remembers and hides the
        // open panel and the bottom bar for restoreAfterRecord.
        animController.setRecording(true);
        animController.showPressed();
        if (selfieModeOn) {
            recordPanelState = panelState;
            cameraBottomPanel.hide();
            switch (panelState) {
                case BEAUTY:
                    faceLiftPanel.hidePanel();
                    break;
                case PART_MATERIAL:
                    partMaterialPanel.hidePanel();
                    break;
                case THEME:
                    themePanel.hidePanel();
                    break;
                default:
                    break;
            }
        }
        cameraTopPanel.setTopBarVisible(false);
    }

    private void showLoadingDialog() {
        // With no context the request is not counted; a later dismiss then pushes the count below
        // zero and is reset to zero.
        if (getContext() == null) {
            return;
        }
        // Requests are counted even outside selfie mode so that each dismiss stays paired, but the
        // dialog itself only appears in selfie mode.
        loadingRequestCount++;
        if (!selfieModeOn) {
            return;
        }
        Debug.info(TAG, SqlHelper.newBuilder("showLoadingDialog()...mLoadingDialogShowRequestCount=")
                .append(loadingRequestCount).toString());
        if (loadingDialog3 == null) {
            // Built once as a non-cancelable dialog and reused for every later request.
            loadingDialog3 = new LottieProgressDialog.Builder(getContext()).setCancelable(false).createDialog(3, 0);
        }
        loadingDialog3.show();
    }

    private void dismissLoadingDialog() {
        // Example: two shows and three dismisses give 1, 0 and -1; the dialog closes at 0 and -1
        // is reset to 0.
        loadingRequestCount--;
        Debug.info(TAG, SqlHelper.newBuilder("dismissLoadingDialog()...mLoadingDialogShowRequestCount=")
                .append(loadingRequestCount).toString());
        if (loadingRequestCount <= 0) {
            loadingRequestCount = 0;
            if (loadingDialog3 != null) {
                loadingDialog3.dismiss();
            }
        }
    }

    private void logSaveStatistics() {
        // Reports a saved photo and, when the session holds makeup params, the materials used; a
        // real theme concrete also gets its own save report.
        SelfieSaveEvents.logPhotoSave();
        SelfieSaveEvents.logSlideBarValue();
        SelfieSaveEvents.logFilterSlideBarValue();
        SaveSession.MakeupParams makeupInfo = SaveSession.getInstance().getMakeupParams();
        if (makeupInfo != null) {
            ThemeMakeupConcrete concrete = makeupInfo.getConcrete();
            CameraEditorEvents.logMaterialAll(concrete, makeupInfo.getMouthType(), makeupInfo.getPartTimes(),
                    false, makeupInfo.isEnabled());
            CameraEditorEvents.logAdjustNum(concrete, makeupInfo.getPartCounts());
            CameraEditorEvents.logMaterialUseNum(makeupInfo.getPartTimes());
            if (concrete != null && !ThemeMakeupManager.isNoneConcrete(concrete)) {
                ThemeMakeupCategory.Type categoryType = concrete.getCategoryType();
                // AR categories report alpha -1; every other category reports its real-time makeup
                // alpha.
                int alpha = categoryType == ThemeMakeupCategory.Type.AR ? -1 : concrete.getAlphaForRealTimeMakeup();
                ThemeMakeupStatistics.PhotoSaveStats.reportPhotoSave(concrete.getMakeupId(),
                        categoryType.getStatisticsValue(), String.valueOf(alpha), "\u5b9e\u65f6\u7f8e\u5986");
            }
        }
    }

    /**
     * 加水印
     */
    private Bitmap addWatermark(Bitmap bitmap) {
        ARWatermark watermark = stickerEffect.getWatermark();
        // The bitmap is returned unchanged when the watermark preference is off or the controller
        // has no watermark.
        return CameraPrefs.isShowWater() && watermark != null ? watermarkPainter.drawWatermark(watermark, bitmap) : bitmap;
    }

    public static SelfieCameraFragment newInstance(CameraExtra extra) {
        SelfieCameraFragment fragment = new SelfieCameraFragment();
        // The extra is stored in the fragment arguments through the base class helper.
        fragment.setArguments(CameraFragmentBase.createArguments(extra));
        return fragment;
    }

    private void savePictures(Bitmap originalBitmap, Bitmap picture) {
        // Storage permission and free space are checked first; either failure ends in
        // onSaveFinished(null), which resets capture state without logging a save.
        if (PermissionChecker.checkSelfPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PermissionChecker.PERMISSION_GRANTED) {
            ToastHelper.showRes(StringResIds.permission_alert_message);
            onSaveFinished(null);
            return;
        }
        if (!StoragePaths.hasEnoughStorage()) {
            onSaveFinished(null);
            return;
        }
        // Otherwise SaveTask writes the files on the shared executor and reports back through
        // onSaveFinished.
        new SaveTask(this, picture, originalBitmap).executeOnExecutor(ExecutorUtil.getExecutor(), new Void[0]);
    }

    private void onPictureTaken(Bitmap originalBitmap, Bitmap picture, FaceDetectResult faceResult) {
        // Photos and videos share goToSave; isVideo false marks this as a photo.
        goToSave(false, null, originalBitmap, picture, faceResult);
    }

    private void takePicture(CameraStatistics.TakeType type) {
        // A tap while the guide is showing only closes the guide; the later guards return without
        // side effects.
        if (handleGuideBack()) {
            return;
        }
        if (!camera.isCapturable()) {
            return;
        }
        if (isBusy()) {
            return;
        }
        if (isRecording) {
            return;
        }
        if (!camera.isCameraOpened()) {
            return;
        }
        // After the guards takingPicture is set, and the countdown's end calls doTakePicture with
        // the same delay mode.
        takingPicture = true;
        takeType = type;
        final CamProperty.DelayMode delayMode = CameraPrefs.getDelayMode();
        boolean sound = CameraPrefs.isBeautySound();
        timingAnim.start(delayMode.delayedMode, sound, new CountdownTimer.CountdownListener() {
            @Override
            public void onCountdownFinished(int count) {
                doTakePicture(delayMode);
            }
        });
    }

    private void doTakePicture(CamProperty.DelayMode mode) {
        // The fill light and shutter flash appear before cameraController starts the capture that
        // bitmapCallback completes; onFrameProcessed hides the fill light again.
        showFrontFillLight();
        showShutterFlash();
        cameraController.start();
        // Output flip follows the auto-flip preference, which bitmapCallback also checks when it
        // mirrors front-camera bitmaps.
        effectRenderer.setFlipped(CameraPrefs.isAutoFlipFrontPic(), true);
        logTakePicture(mode);
    }

    private void checkDarkEnvironment(FaceDetectResult result) {
        // Shows the hint at most once, only on the front camera with fill light off and at least
        // one face whose selected face has brightness below 50.
        if (darkTipShown) {
            return;
        }
        if (camera.isFrontCameraOpened() && !CameraPrefs.isNeedFillLight() && result != null && result.getFaceCount() != 0
                && FaceSelector.select(result.getFaceData()).getBrightness() < 50) {
            darkTipShown = true;
            showTopToast(R.string.front_dark_fill_light);
        }
    }

    private void switchPanel(SelfieCameraPanelState state) {
        // Choosing the panel that is already open does nothing.
        SelfieCameraPanelState current = panelState;
        if (current == state) {
            return;
        }
        // 先关闭当前面板，再打开目标面板
        switch (current) {
            case BEAUTY:
                faceLiftPanel.hidePanel();
                switch (state) {
                    case PART_MATERIAL:
                        partMaterialPanel.showPanel();
                        // Coming from BEAUTY the bottom bar selection calls pass false; coming
                        // from another panel or NONE they pass true.
                        cameraBottomPanel.selectCustomMakeup(false);
                        break;
                    case THEME:
                        themePanel.showPanel();
                        cameraBottomPanel.selectTheme(false);
                        break;
                    case NONE:
                        setBottomBarVisible(true);
                        playCaptureButtonAnim(false);
                        break;
                    default:
                        break;
                }
                break;
            case PART_MATERIAL:
                partMaterialPanel.hidePanel();
                switch (state) {
                    case BEAUTY:
                        faceLiftPanel.showPanelAndTrack();
                        break;
                    case THEME:
                        themePanel.showPanel();
                        cameraBottomPanel.selectTheme(true);
                        break;
                    case NONE:
                        playCaptureButtonAnim(false);
                        setBottomBarVisible(true);
                        break;
                    default:
                        break;
                }
                break;
            case THEME:
                themePanel.hidePanel();
                switch (state) {
                    case BEAUTY:
                        faceLiftPanel.showPanelAndTrack();
                        break;
                    case PART_MATERIAL:
                        partMaterialPanel.showPanel();
                        cameraBottomPanel.selectCustomMakeup(true);
                        break;
                    case NONE:
                        playCaptureButtonAnim(false);
                        setBottomBarVisible(true);
                        break;
                    default:
                        break;
                }
                break;
            case NONE:
                // Opening any panel from NONE plays the sunset animation and hides the bottom bar;
                // returning to NONE plays sunrise and shows it again.
                playCaptureButtonAnim(true);
                setBottomBarVisible(false);
                switch (state) {
                    case BEAUTY:
                        faceLiftPanel.showPanelAndTrack();
                        break;
                    case PART_MATERIAL:
                        partMaterialPanel.showPanel();
                        cameraBottomPanel.selectCustomMakeup(true);
                        break;
                    case THEME:
                        themePanel.showPanel();
                        cameraBottomPanel.selectTheme(true);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        panelState = state;
        // Focus and makeup gestures work only with no panel open; setFocusEnabled ignores this
        // while touch capture is on.
        setFocusEnabled(state == SelfieCameraPanelState.NONE);
    }

    private void applyExtraMaterial(final boolean apply) {
        MTBaseActivity.isRapidRepeat(300L);
        // Posted to the handler so it runs after the current UI work. apply true pushes the jump
        // extra into the panel; apply false only opens the panel, which already got the extra when
        // onViewCreated attached it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 按跳转参数定位主题妆或部位素材
                ThemeMakeupExtra themeMakeupExtra = extra.mThemeMakeupExtra;
                if (themeMakeupExtra.useForTheme()) {
                    if (ThemeMakeupFragment.isMakeupRequestValid(themeMakeupExtra.mCategoryId, themeMakeupExtra.mMakeupId)) {
                        switchPanel(SelfieCameraPanelState.THEME);
                        if (apply) {
                            themePanel.updateExtra(themeMakeupExtra);
                        }
                    } else {
                        // An invalid theme request releases the theme fragment instead of opening
                        // the panel.
                        themePanel.releaseFragment();
                    }
                } else if (themeMakeupExtra.useForPart()) {
                    if (PartMaterialFragment.isValidMaterialRequest(themeMakeupExtra.mPartPosition,
                            themeMakeupExtra.mMaterialId)) {
                        switchPanel(SelfieCameraPanelState.PART_MATERIAL);
                        if (apply) {
                            partMaterialPanel.setThemeExtra(themeMakeupExtra);
                        }
                    } else {
                        // An invalid part request clears the part material instead of opening the
                        // panel.
                        partMaterialPanel.clearMaterial();
                    }
                }
            }
        });
    }

    private void goToSave(boolean isVideo, String videoPath, Bitmap originalBitmap, Bitmap picture, FaceDetectResult faceResult) {
        SaveSession.DetectionState captureInfo = new SaveSession.DetectionState();
        // The face-detected flag is taken from whether the back camera is open.
        captureInfo.setFaceDetected(camera.isBackCameraOpened());
        captureInfo.setFilterEnabled(CameraPrefs.isEnableRealTime());
        captureInfo.setLandmarksVisible(!isVideo);
        int[] faceLiftValues;
        if (selfieModeOn) {
            // In selfie mode the beauty panel supplies the face-lift values and the selected
            // filter.
            faceLiftValues = faceLiftPanel.getBeautyValues();
            captureInfo.setFacePoints(faceLiftValues);
            captureInfo.setFilter(faceLiftPanel.getSelectedFilter());
        } else {
            // Outside selfie mode the values come from CameraPrefs; the array has one slot per
            // FaceLiftPart, and any part not set below stays 0.
            faceLiftValues = new int[CameraRealTimeMakeupManager.FaceLiftPart.values().length];
            faceLiftValues[CameraRealTimeMakeupManager.FaceLiftPart.SMOOTH.ordinal()] =
                    CameraPrefs.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.SMOOTH);
            faceLiftValues[CameraRealTimeMakeupManager.FaceLiftPart.WHITEN.ordinal()] =
                    CameraPrefs.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.WHITEN);
            faceLiftValues[CameraRealTimeMakeupManager.FaceLiftPart.BIG_EYE.ordinal()] =
                    CameraPrefs.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.BIG_EYE);
            faceLiftValues[CameraRealTimeMakeupManager.FaceLiftPart.THIN_FACE.ordinal()] =
                    CameraPrefs.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.THIN_FACE);
            faceLiftValues[CameraRealTimeMakeupManager.FaceLiftPart.CHIN.ordinal()] =
                    CameraPrefs.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.CHIN);
            faceLiftValues[CameraRealTimeMakeupManager.FaceLiftPart.NOSE.ordinal()] =
                    CameraPrefs.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.NOSE);
            faceLiftValues[CameraRealTimeMakeupManager.FaceLiftPart.MOUTH.ordinal()] =
                    CameraPrefs.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.MOUTH);
            faceLiftValues[CameraRealTimeMakeupManager.FaceLiftPart.EYE_DISTANCE.ordinal()] =
                    CameraPrefs.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.EYE_DISTANCE);
            faceLiftValues[CameraRealTimeMakeupManager.FaceLiftPart.SMALL_FACE.ordinal()] =
                    CameraPrefs.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.SMALL_FACE);
            faceLiftValues[CameraRealTimeMakeupManager.FaceLiftPart.NARROW_FACE.ordinal()] =
                    CameraPrefs.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.NARROW_FACE);
            faceLiftValues[CameraRealTimeMakeupManager.FaceLiftPart.HAIR_LINE.ordinal()] =
                    CameraPrefs.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.HAIR_LINE);
            captureInfo.setFacePoints(faceLiftValues);
        }
        if (selfieModeOn) {
            SaveSession.MakeupParams makeupInfo = new SaveSession.MakeupParams();
            boolean favorite;
            // Makeup params depend on the bottom bar mode; in any other mode they are stored
            // empty.
            if (cameraBottomPanel.getMode() == SelfieCameraBottomFragment.Mode.THEME) {
                makeupInfo.setConcrete(themePanel.getConcreteState().getMakeup());
                ThemeMakeupConcrete concrete = themePanel.getConcreteState().getMakeup();
                // favorite is true only for a real, non-null concrete marked as favourite.
                favorite = !ThemeMakeupManager.isNoneConcrete(concrete) && concrete != null
                        ? concrete.getIsFavorite() : false;
                makeupInfo.setEnabled(favorite);
            } else if (cameraBottomPanel.getMode() == SelfieCameraBottomFragment.Mode.CUSTOM_MAKEUP) {
                makeupInfo.setPartTimes(partMaterialPanel.getHistory().getMaterialIds());
                makeupInfo.setPartCounts(partMaterialPanel.getHistory().getAlphas());
                makeupInfo.setMouthType(partMaterialPanel.getMakeupData().getMouthType());
                // In custom mode favorite means a concrete is currently selected in the part
                // panel.
                favorite = partMaterialPanel.getMakeupData().getSelectedConcrete() != null;
                makeupInfo.setEnabled(favorite);
            }
            SaveSession.getInstance().setMakeupParams(makeupInfo);
        }
        if (!isVideo) {
            // Face results are kept only for photos; videos always pass null.
            captureInfo.setFaceResult(faceResult);
        }
        SaveSession.getInstance().setDetectionState(captureInfo);
        if (isVideo) {
            // The busy flag stays set during the hand-off so no new capture starts; onResume
            // clears it through resetCaptureState.
            isRecording = true;
            SaveSession.VideoSource videoInfo = new SaveSession.VideoSource();
            videoInfo.setPath(videoPath);
            // The video's type field receives the rounded length in seconds.
            videoInfo.setType(recordSeconds);
            SaveSession.getInstance().setVideoSource(videoInfo);
        } else {
            takingPicture = true;
            SaveSession.BitmapPair pictureInfo = new SaveSession.BitmapPair();
            pictureInfo.setResult(picture);
            pictureInfo.setOriginal(originalBitmap);
            // The ready flag is taken from whether beauty is enabled.
            pictureInfo.setReady(faceLiftPanel.isBeautyEnabled());
            SaveSession.getInstance().setBitmaps(pictureInfo);
        }
        if (isVideo) {
            logVideoStatistics(faceLiftValues);
        }
        logTakeStatistics(isVideo);
        // Quick-camera mode saves photos in place; videos and other photos go to the share screen
        // with a bottom-entry transition.
        if (!isVideo && CameraPrefs.isCameraQuick()) {
            savePictures(originalBitmap, picture);
        } else {
            SelfieCameraShareActivity.start(getActivity(), -1);
            ActivityTransitions.enterFromBottom(getActivity());
        }
    }

    private void logVideoStatistics(int[] faceLiftValues) {
        ThemeMakeupConcrete concrete;
        String makeupId;
        if (selfieModeOn && cameraBottomPanel.getMode() == SelfieCameraBottomFragment.Mode.THEME
                && (concrete = themePanel.getConcreteState().getMakeup()) != null) {
            makeupId = concrete.getMakeupId();
        } else {
            makeupId = null;
        }
        boolean hasMakeup = false;
        // The makeup-used flag comes from the theme tip in theme mode and from the part panel in
        // custom mode; outside selfie mode it stays false.
        if (selfieModeOn) {
            if (cameraBottomPanel.getMode() == SelfieCameraBottomFragment.Mode.THEME) {
                hasMakeup = themePanel.isTipEnabled();
            } else if (cameraBottomPanel.getMode() == SelfieCameraBottomFragment.Mode.CUSTOM_MAKEUP) {
                hasMakeup = partMaterialPanel.hasConcrete();
            }
        }
        // The session's sound flag is set from whether makeup was used.
        SaveSession.getInstance().setSoundEnabled(hasMakeup);
        SelfieAnalytics.VideoTakenEvent.logVideoTaken(recordSeconds, faceLiftValues, !hasMakeup, makeupId,
                camera.isBackCameraOpened());
    }

    private boolean setFlashMode(CamProperty.FlashMode mode) {
        // Only a mode the camera accepts is stored in the size selector, and the boolean goes back
        // to the popup.
        boolean changed = camera.setFlashMode(mode.sdkFlashMode);
        if (changed) {
            cameraSource.setBackFacingName(mode.sdkFlashMode);
        }
        return changed;
    }

    private boolean changePreviewRatio(CamProperty.PreviewRatio ratio) {
        // The ratio changes only when the camera is idle and previewing; otherwise false lets the
        // popup keep its old choice.
        if (!camera.isCameraBusy() && camera.isPreviewing()) {
            previewRatio = ratio;
            PreviewSizeSelector.SettingsHolder cameraSizeConfig = ratio.getCameraSizeConfig();
            cameraSource.setSettings(cameraSizeConfig);
            // The new ratio is saved to CameraPrefs, so onPrepare loads it next time.
            CameraPrefs.setPreviewRatio(previewRatio);
            MTCamera.LayoutConfig params = camera.getPreviewParams();
            // Preview layout params take the new aspect ratio and the config's rotation value
            // before being set on the camera.
            params.aspectRatio = cameraSizeConfig.getAspectRatio();
            params.spacing = cameraSizeConfig.getRotation();
            camera.setPreviewParams(params);
            return true;
        }
        return false;
    }

    private boolean showSelfieModeGuide(final Runnable onDismiss) {
        // Returns true only when the guide is actually shown.
        if (!guideShowPending) {
            // With nothing pending, a user who is not an update user is marked as having seen the
            // guide, so it never shows for them later.
            if (!AppModuleRouter.isUpdateUser()) {
                SelfieCameraPrefs.setCustomMakeupModeGuideShown();
            }
            return false;
        }
        guideShowPending = false;
        SelfieCameraPrefs.setCustomMakeupModeGuideShown();
        GuideController.Builder builder = new GuideController.Builder(getActivity())
                .setContainerId(android.R.id.content).setFitToScreen(true).setCancelable(false)
                .setDismissListener(new DismissListener() {
                    @Override
                    public void onDismiss() {
                        // Bottom tabs hide while the guide shows and come back in its dismiss
                        // listener, which then runs the caller's onDismiss.
                        cameraBottomPanel.showTabs();
                        if (onDismiss != null) {
                            onDismiss.run();
                        }
                    }
                });
        builder.addItems(new GuideItem[]{new SelfieModeGuide(R.id.selfie_mode_dot_view)});
        guideManager = builder.build();
        guideManager.show();
        cameraBottomPanel.hideTabs();
        return true;
    }

    private void showTopToast(int resId) {
        if (getActivity() == null) {
            return;
        }
        // Loads the string and shows it below the top bar through the String overload.
        showTopToast(getActivity().getString(resId));
    }

    private void setThumbnail(Bitmap bitmap) {
        cameraTopPanel.setAlbumBitmap(bitmap);
    }

    private void setupFaceDetector(MTCamera.Builder builder) {
        // Each face result is converted and kept for statistics and the dark-environment check.
        mtAiEngine = new FaceDetector(8, 549453825L);
        mtAiEngine.addCallback(new FaceDetector.FaceCallback() {
            @Override
            public long getOptions(MTAiEngineFrame frame) {
                return 549453825L;
            }

            @Override
            public void dispatchFaceResult(MTAiEngineFrame frame, MTFaceResult result) {
                faceDetectResult = FaceResultConverter.toDetectResult(result);
                checkDarkEnvironment(faceDetectResult);
            }
        });
        // Face, segment and skin detectors reach the camera together through one
        // AiEngineDetectProvider, whose result onFrameProcessed reads back from the frame extras.
        SegmentDetector segmentDetector = new SegmentDetector(1, 5L);
        segmentDetector.setEnabled(true);
        SkinDetector skinDetector = new SkinDetector(0L);
        // The skin tone adjuster links the face and skin detectors to the makeup controller's
        // effect manager, which is why the controller must be created first.
        new SkinToneAdjuster(new FaceSkinAnalyzer(mtAiEngine, skinDetector), stickerEffect.getEffectManager());
        builder.addComponent(new AiEngineDetectProvider(mtAiEngine, segmentDetector, skinDetector));
    }

    private void logTakePicture(CamProperty.DelayMode mode) {
        // The makeup-used flag comes from the theme tip in theme mode and from the part panel in
        // custom mode; it is false in any other mode or outside selfie mode.
        boolean hasMakeup;
        if (selfieModeOn) {
            if (cameraBottomPanel.getMode() == SelfieCameraBottomFragment.Mode.THEME) {
                hasMakeup = themePanel.isTipEnabled();
            } else if (cameraBottomPanel.getMode() == SelfieCameraBottomFragment.Mode.CUSTOM_MAKEUP) {
                hasMakeup = partMaterialPanel.hasConcrete();
            } else {
                hasMakeup = false;
            }
        } else {
            hasMakeup = false;
        }
        SaveSession.getInstance().setSoundEnabled(hasMakeup);
        // The photo report includes which camera is open, how the photo was triggered, the delay
        // mode, the makeup component's selected index, the ratio and the entry source.
        CameraStatistics.PhotoTakenStatistics.logTakePhotoFrom(camera.isBackCameraOpened(), takeType, mode, makeupComponent.getSelectedIndex(),
                previewRatio, hasMakeup, selfieModeOn, extra.mStatisticFrom);
        FaceDetectResult result = faceDetectResult;
        // A missing face result is logged as zero faces.
        CameraStatistics.FaceNumStatistics.logFaceNum(result != null ? result.getFaceCount() : 0);
    }

    private void onPreviewRatioChanged(CamProperty.PreviewRatio ratio) {
        // The capture button uses fullscreen mode only for the FULL_SCREEN ratio; 1:1 and 4:3 turn
        // it off.
        switch (ratio) {
            case FULL_SCREEN:
                animController.setFullscreenMode(true);
                break;
            case _1_1:
            case _4_3:
                animController.setFullscreenMode(false);
                break;
            default:
                break;
        }
        // The switch reads the argument, but top, bottom and panel views are always given the
        // field previewRatio; null checks cover views built late or never.
        if (cameraTopPanel != null) {
            cameraTopPanel.applyPreviewRatio(previewRatio);
        }
        if (cameraBottomPanel != null) {
            cameraBottomPanel.setPreviewRatio(previewRatio);
        }
        if (faceLiftPanel != null) {
            faceLiftPanel.onPreviewRatioChanged(previewRatio);
        }
        if (themePanel != null) {
            themePanel.onRatioChanged(previewRatio);
        }
        if (partMaterialPanel != null) {
            partMaterialPanel.onRatioChanged(previewRatio);
        }
    }

    private void showTopToast(String text) {
        // The toast sits below the top bar: its offset is the top bar height plus the toast top
        // margin.
        int topHeight = getResources().getDimensionPixelSize(R.dimen.camera_top_height);
        ToastHelper.showWithOffset(text,

                getResources().getDimensionPixelSize(R.dimen.camera_toast_top_margin) + topHeight);
    }

    private void setBottomBarVisible(boolean visible) {
        if (visible) {
            cameraBottomPanel.show();
        } else {
            cameraBottomPanel.hide();
        }
    }

    private void setupMakeupController(MTCamera.Builder builder) {
        // Render start and end drive the loading counter; a lost effect or material makes the
        // matching panel resume or clear.
        if (getActivity() == null) {
            return;
        }
        stickerEffect = new MakeupCameraController(getActivity(), builder, true, new MakeupCameraController.ControllerListener() {
            @Override
            public void onRenderStart() {
                showLoadingDialog();
            }

            @Override
            public void onAlphaChanged(int mode) {
                // The mode value from the controller becomes the face detector's max face count.
                mtAiEngine.setMaxFaceNum(mode);
            }

            @Override
            public void onEffectLost(ThemeMakeupSelection item) {
                themePanel.resumeFragment();
            }

            @Override
            public void onEffectChanged(ThemeMakeupSelection item, boolean success) {
                if (success) {
                    themePanel.updateTip();
                }
            }

            @Override
            public void onMaterialLost(MaterialSelection selection) {
                partMaterialPanel.clearMakeup();
            }

            @Override
            public void onRenderEnd() {
                dismissLoadingDialog();
            }

            @Override
            public boolean isRendering() {
                // Always false, so the controller is never told that rendering is running.
                return false;
            }
        });
        // Rendering starts off; resetPanels later calls renderIfReady.
        stickerEffect.setRenderingEnabled(false);
    }

    private void onVideoRecorded(String videoPath) {
        // A video carries only its path; the bitmaps and face result are null.
        goToSave(true, videoPath, null, null, null);
    }

    private void playCaptureButtonAnim(boolean sunset) {
        // Sunset is the panel-open button state and sunrise the return to no panel.
        if (sunset) {
            animController.showSunset();
        } else {
            animController.playSunrise();
        }
    }

    private void setupBeautyPanel(MTCamera.Builder builder) {
        if (getActivity() == null) {
            return;
        }
        // The second filter renderer comes from the builder here; getEffectParts adds its output
        // in selfie mode.
        beautyEffect2 = new FilterEffectController(builder, getContext());
        faceLiftPanel = new CameraBeautyPanel(getActivity(), beautyEffect2, new CameraBeautyPanel.PanelListener() {
            @Override
            public void onReset() {
                showLoadingDialog();
            }

            @Override
            public void onAlphaChanged(float value) {
                // Blur gets 80% of the slider value: 1.0 becomes 0.8 and 0.5 becomes 0.4.
                beautyEffect.setPartIntensity(RtEffectBeautyPart.BLUR, value * 0.8F);
            }

            @Override
            public void onFaceLiftChanged(CameraRealTimeMakeupManager.FaceLiftPart part, float value) {
                // Face-lift values and the inner filter switch go to the makeup controller, not to
                // the beauty renderer.
                stickerEffect.adjustFaceLift(part, value);
            }

            @Override
            public void onFilterEnabled(boolean enabled) {
                stickerEffect.enableInnerFilter(enabled);
            }

            @Override
            public void onClear() {
                dismissLoadingDialog();
            }

            @Override
            public void onBeautyAlphaChanged(float value) {
                beautyEffect.setPartIntensity(RtEffectBeautyPart.FACE_COLOR, value);
            }
        });
    }

    private void onSaveFinished(String path) {
        // A null or empty path means the save failed, so no save statistics are sent; the cleanup
        // after that runs in both cases.
        if (!TextUtils.isEmpty(path)) {
            logSaveStatistics();
        }
        cameraTopPanel.setAlbumBitmap(null);
        cameraController.stop();
        // The session is released only after the statistics have read its makeup params.
        SaveSession.getInstance().release();
        resetCaptureState();
    }

    private void setFocusEnabled(boolean enabled) {
        // While touch capture is on, focus and gestures stay off no matter which panel is open.
        if (touchCaptureEnabled) {
            return;
        }
        cameraTouchHelper.setFocusEnabled(enabled);
        makeupComponent.setGestureEnabled(enabled);
    }

    private void setupVideoRecorder(MTCamera.Builder builder) {
        // The recorder exists only with record support; every later use checks isArSupported
        // first.
        if (isArSupported()) {
            videoRecorder = new VideoRecordController(builder, recordCallback);
        }
    }

    private boolean setTorch(boolean on) {
        // With flash hardware the torch is switched, and torchEnabled changes only when the camera
        // accepts the mode.
        if (cameraInfo != null && cameraInfo.isFlashSupported()) {
            torchHandled = true;
            String mode;
            if (on) {
                mode = "torch";
            } else {
                mode = "off";
            }
            boolean changed = camera.setFlashMode(mode);
            if (changed) {
                torchEnabled = on;
                cameraSource.setFrontFacingName(mode);
            }
            return changed;
        }
        // Without flash support, or before cameraInfo arrives, only the wish is stored and true
        // returned; the pink overlay then stands in at capture.
        torchEnabled = on;
        return true;
    }

    private void setTouchCapture(boolean enabled) {
        // Touch capture and focus or makeup gestures exclude each other.
        touchCaptureEnabled = enabled;
        cameraTouchHelper.setFocusEnabled(!enabled);
        makeupComponent.setGestureEnabled(!enabled);
    }

    private void switchSelfieMode(boolean on) {
        selfieModeOn = on;
        if (on) {
            // Turning on reopens whichever panel panelState still names, or the bottom bar with a
            // possible guide when no panel was open.
            if (panelState != SelfieCameraPanelState.NONE) {
                animController.setAnimSection(CameraAnimationView.AnimSection.SUNSET);
            }
            switch (panelState) {
                case BEAUTY:
                    faceLiftPanel.showPanelAnimated(false);
                    break;
                case PART_MATERIAL:
                    partMaterialPanel.showPanelAnimated(false);
                    break;
                case THEME:
                    themePanel.show(false);
                    break;
                default:
                    cameraBottomPanel.show(false);
                    showSelfieModeGuide(null);
                    break;
            }
        } else {
            // Turning off hides everything without animation; if a panel was open the button goes
            // back to sunrise and focus is enabled again.
            cameraBottomPanel.hide(false);
            faceLiftPanel.hidePanelAnimated(false);
            partMaterialPanel.hidePanelAnimated(false);
            themePanel.hide(false);
            if (panelState != SelfieCameraPanelState.NONE) {
                animController.setAnimSection(CameraAnimationView.AnimSection.SUNRISE);
                setFocusEnabled(true);
            }
        }
        // The render chain is rebuilt for the new mode, and FPS reporting follows the same switch.
        effectRenderer.setFilters(getEffectParts());
        FpsReporter.getInstance().setEnabled(selfieModeOn);
    }

    private void logTakeStatistics(boolean isVideo) {
        // Outside selfie mode no material statistics are sent.
        if (!selfieModeOn) {
            return;
        }
        SelfieCameraBottomFragment.Mode mode = cameraBottomPanel.getMode();
        boolean favorite = false;
        ThemeMakeupConcrete concrete = null;
        HashMap<PartPosition, Long> partMaterials;
        MouthType mouthType;
        if (mode == SelfieCameraBottomFragment.Mode.THEME) {
            concrete = themePanel.getConcreteState().getMakeup();
            if (!ThemeMakeupManager.isNoneConcrete(concrete) && concrete != null) {
                favorite = concrete.getIsFavorite();
                ThemeMakeupCategory.Type categoryType = concrete.getCategoryType();
                int alpha = categoryType == ThemeMakeupCategory.Type.AR ? -1 : concrete.getAlphaForRealTimeMakeup();
                // A real theme concrete also gets a photo-taken report, with alpha -1 for AR
                // categories.
                ThemeMakeupStatistics.PhotoTakenStats.reportPhotoTaken(concrete.getMakeupId(), categoryType.getStatisticsValue(), alpha);
            }
            partMaterials = null;
            mouthType = null;
        } else if (cameraBottomPanel.getMode() == SelfieCameraBottomFragment.Mode.CUSTOM_MAKEUP) {
            mouthType = partMaterialPanel.getMakeupData().getMouthType();
            partMaterials = partMaterialPanel.getHistory().getMaterialIds();
            favorite = partMaterialPanel.getMakeupData().getSelectedConcrete() != null;
        } else {
            mouthType = null;
            partMaterials = null;
        }
        // In theme mode only the concrete is passed; in custom mode the mouth type and part
        // materials; in any other mode all are null.
        SelfieAnalytics.MaterialUseEvent.logMaterialUseAll(concrete, mouthType, partMaterials, isVideo, favorite);
    }

    private void restoreAfterRecord(boolean animate) {
        // Undoes hidePanelsForRecord; animate is true after a record error and false after an
        // interruption or through resetCaptureState.
        isRecording = false;
        recordInterrupted = false;
        animController.setRecording(false);
        SelfieCameraPanelState state = recordPanelState;
        if (state != null) {
            switch (state) {
                case BEAUTY:
                    faceLiftPanel.showPanelAnimated(animate);
                    break;
                case PART_MATERIAL:
                    partMaterialPanel.showPanelAnimated(animate);
                    break;
                case THEME:
                    themePanel.show(animate);
                    break;
                default:
                    break;
            }
            // A recording started with no panel open brings the bottom bar back; otherwise the
            // button returns to the sunset state it shows while a panel is open.
            if (recordPanelState == SelfieCameraPanelState.NONE) {
                cameraBottomPanel.show(animate);
                if (animate) {
                    animController.showCancelPressed();
                } else {
                    animController.resetPressed();
                }
            } else if (animate) {
                animController.showSunset();
            } else {
                animController.setAnimSection(CameraAnimationView.AnimSection.SUNSET);
            }
            recordPanelState = null;
        } else if (animate) {
            animController.showCancelPressed();
        } else {
            animController.resetPressed();
        }
        // The top bar always comes back, in every branch.
        cameraTopPanel.setTopBarVisible(true);
    }

    private void setupThemePanel() {
        if (getActivity() == null) {
            return;
        }
        // Showing and hiding the theme panel drive the loading counter; alpha and selection
        // changes go straight to the makeup controller.
        themePanel = new RealTimeMakeupPanel(getActivity(), new RealTimeMakeupPanel.PanelListener() {
            @Override
            public void onPanelShow() {
                showLoadingDialog();
            }

            @Override
            public void onAlphaChanged(int alpha) {
                stickerEffect.adjustMakeupAlpha(alpha);
            }

            @Override
            public void onStateChanged(ThemeMakeupSelection item) {
                stickerEffect.setEffect(item);
            }

            @Override
            public void onPanelHide() {
                dismissLoadingDialog();
            }
        });
    }

    private void setupMaterialPanel() {
        if (getActivity() == null) {
            return;
        }
        // Clearing and resetting materials drive the loading counter; alpha and selection changes
        // go to the makeup controller per part.
        partMaterialPanel = new SelfieMaterialPanel(getActivity(), new SelfieMaterialPanel.PanelListener() {
            @Override
            public void onMaterialsCleared() {
                showLoadingDialog();
            }

            @Override
            public void onAlphaChanged(PartPosition position, int alpha) {
                stickerEffect.adjustPartAlpha(position, alpha);
            }

            @Override
            public void onMakeupChanged(MaterialSelection selection) {
                stickerEffect.setMaterial(selection);
            }

            @Override
            public void onPanelReset() {
                dismissLoadingDialog();
            }
        });
    }

    private void setupTopFragment() {
        // The top bar is a child fragment from the layout; its buttons route to the camera switch,
        // album, close and settings popup, and it asks isBusy before acting.
        cameraTopPanel = (CameraTopFragment) getChildFragmentManager().findFragmentById(R.id.camera_top_frag);
        cameraTopPanel.setListener(new CameraTopFragment.TopBarListener() {
            @Override
            public boolean isBusy() {
                return SelfieCameraFragment.this.isBusy();
            }

            @Override
            public void onHomeClick() {
                SelfieCameraFragment.this.closeCamera();
            }

            @Override
            public void onAlbumClick() {
                openAlbum();
            }

            @Override
            public void onSwitchCameraClick() {
                switchCamera();
                SelfieAnalytics.CameraFlipClick.logCameraFlipClick();
            }

            @Override
            public void onMoreClick() {
                SelfieAnalytics.SettingClick.logSettingClick();
                SelfieCameraFragment.this.showMoreSettings();
            }
        });
    }

    private void setupBottomFragment() {
        cameraBottomPanel = (SelfieCameraBottomFragment) getChildFragmentManager().findFragmentById(R.id.camera_bottom_frag);
        cameraBottomPanel.setListener(new SelfieCameraBottomFragment.BottomPanelListener() {
            @Override
            public void onModeChanged(SelfieCameraBottomFragment.Mode mode) {
                // Switching mode applies the current panel's stored selection; if that panel's
                // fragment is not ready it is released or cleared instead.
                switch (mode) {
                    case THEME:
                        if (!themePanel.isPanelReady()) {
                            themePanel.releaseFragment();
                            break;
                        }
                        stickerEffect.applyEffect(themePanel.getConcreteState());
                        break;
                    case CUSTOM_MAKEUP:
                        if (!partMaterialPanel.isFragmentActive()) {
                            partMaterialPanel.clearMaterial();
                            break;
                        }
                        stickerEffect.applyMaterial(partMaterialPanel.getMakeupData());
                        break;
                    default:
                        break;
                }
                // Every mode change is logged, whichever branch ran.
                SelfieAnalytics.SelfieTypeEvent.logSelfieType(mode);
            }

            @Override
            public boolean isInteractionLocked() {
                return SelfieCameraFragment.this.isBusy();
            }

            @Override
            public void onBeautyClick() {
                switchPanel(SelfieCameraPanelState.BEAUTY);
                SelfieAnalytics.BeautyClick.logBeautyClick(cameraBottomPanel.getMode());
            }

            @Override
            public void onThemeClick() {
                switchPanel(SelfieCameraPanelState.THEME);
                SelfieAnalytics.ThemeClick.logThemeClick();
            }

            @Override
            public void onCustomMakeupClick() {
                switchPanel(SelfieCameraPanelState.PART_MATERIAL);
                SelfieAnalytics.LikeMakeupClick.logLikeMakeupClick();
            }
        });
        // Outside selfie mode the bottom bar starts hidden.
        if (!selfieModeOn) {
            cameraBottomPanel.hide(false);
        }
        // Tabs stay disabled until onEnterAnimationEnd unlocks them 300 ms after the enter
        // animation.
        cameraBottomPanel.setTabEnabled(false);
    }

    private void updatePanelLayout() {
        // The bottom panel gets the space below a 4:3 area at full width: with width 1080 and
        // height 2160 the 4:3 height is 1440, so the panel gets 720.
        int height = this.previewHeight;
        int previewHeight = previewWidth * 4 / 3;
        cameraBottomPanel.setPanelHeight(height - previewHeight);
        updateCaptureButtonLayout();
        if (themePanel != null) {
            themePanel.updateSizes(height, previewRatio);
        }
        if (partMaterialPanel != null) {
            partMaterialPanel.onLayoutChanged(height, previewRatio);
        }
        if (faceLiftPanel != null) {
            faceLiftPanel.updateLayout(height, previewRatio);
        }
    }

    private void updateCaptureButtonLayout() {
        // The capture button is laid out from its size and margin resources plus the home selfie
        // button's scale, size and icon, with a darker color in the Halloween case.
        int buttonSize = getResources().getDimensionPixelSize(R.dimen.camera_take_photo_ibtn_size);
        int bottomMargin = (int) ResourceUtils.getDimension2(R.dimen.selfie_camera_take_photo_btn_bottom_margin);
        float scale = AppModuleRouter.getHomeSelfieIconEnlargeScale();
        int barHeight = (int) (AppModuleRouter.getHomeSelfieBtnSize() * scale);
        int barTop = AppModuleRouter.getHomeSelfieIconRes();
        int colorRes = AppModuleRouter.isHalloween() ? R.color.color070707 : R.color.color383838;
        animController.setupView(barTop, barHeight, colorRes, buttonSize, bottomMargin);
    }

    private void onEnterAnimationEnd() {
        // If selfie mode is on and the guide shows, the jump extra is applied after it closes;
        // otherwise the panel just opens, since attach already received the extra.
        if (selfieModeOn && !showSelfieModeGuide(new Runnable() {
            @Override
            public void run() {
                applyExtraMaterial(true);
            }
        })) {
            applyExtraMaterial(false);
        }
        // 300 ms later the panels refresh and the bottom tabs unlock.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resetPanels();
                cameraBottomPanel.setTabEnabled(true);
            }
        }, 300L);
    }

    @Override
    public void onPrepare() {
        // Preferences and member status are loaded before super.onPrepare runs.
        isMemberUser = PremiumChecker.getInstance().isVip(BaseApplication.getApplication());
        torchEnabled = CameraPrefs.isNeedFillLight();
        previewRatio = CameraPrefs.getPreviewRatio();
        selfieModeOn = CameraPrefs.isEnableRealTime();
        FpsReporter.getInstance().setEnabled(selfieModeOn);
        // The guide is pending only for update users who have not yet seen it.
        guideShowPending = AppModuleRouter.isUpdateUser() && !SelfieCameraPrefs.isCustomMakeupModeGuideShown();
        // With selfie mode off the jump extra is emptied so no panel tries to apply it.
        if (!selfieModeOn) {
            ThemeMakeupExtra themeMakeupExtra = extra.mThemeMakeupExtra;
            themeMakeupExtra.mCategoryId = 0L;
            themeMakeupExtra.mMakeupId = null;
            themeMakeupExtra.mPartPosition = -1;
            themeMakeupExtra.mMaterialId = 0L;
        }
        super.onPrepare();
    }

    @Override
    public void onPreviewHeightChanged(int height) {
        super.onPreviewHeightChanged(height);
        // Panel heights depend on the preview height, so the layout is recomputed on every change.
        updatePanelLayout();
    }

    @Override
    public void configureCamera(MTCamera.Builder builder) {
        // The first frame is not skipped for this screen.
        effectRenderer.getInput().setSkipFirstFrame(false);
        builder.addComponent(gestureListener);
        builder.addComponent(cameraListener);
        builder.addComponent(frameCallback);
        // The button animation is on unless the extra forbids it.
        animController = new CameraAnimController(builder, !extra.mForbidCameraAnim, R.id.camera_cav, permissionChecker);
        animController.setCameraActionListener(animViewCallback);
        animController.setListener(animCallback);
        timingAnim = new CountdownTimer(builder, R.id.camera_timing_anim_iv);
        // Touch capture must be set after animController and before the panels, since
        // setFocusEnabled checks it.
        setTouchCapture(CameraPrefs.isSelfTouchPhoto());
        watermarkPainter = new WatermarkRenderer();
        // Order matters: the makeup controller comes before setupFaceDetector, which uses its
        // effect manager, and before the panels whose callbacks call into it.
        setupMakeupController(builder);
        setupBeautyPanel(builder);
        setupThemePanel();
        setupMaterialPanel();
        setupVideoRecorder(builder);
        setupFaceDetector(builder);
    }

    @Override
    public void openUrl(String url) {
        // Opens the URL in the common web screen with the permission settings title.
        CommonWebViewExtra extra = new CommonWebViewExtra();
        extra.mUrl = url;
        extra.mTitle = getString(R.string.set_permission_title);
        AppModuleRouter.startCommonWebActivity(getActivity(), extra);
    }

    @Override
    public boolean onCustomKeyEvent(KeyEvent event) {
        return super.onCustomKeyEvent(event);
    }

    @Override
    public MTCamera.ParamsProvider getCameraSize() {
        // The starting side follows CameraSupport.isCameraEnabled: front when true, back
        // otherwise.
        String facing = CameraSupport.isCameraEnabled() ? "FRONT_FACING" : "BACK_FACING";
        cameraSource = new PreviewSizeSelector(facing, previewRatio.getCameraSizeConfig());
        cameraSource.setCallback(new PreviewSizeSelector.PreviewSizeCallback() {
            @Override
            public void onSizeSelected(MTCamera.PreviewSize size) {
                // Caps the render height at the ratio's maximum: with a 1280 maximum, a 1920-high
                // preview gives 0.667 and a 720-high one gives 1.0; a null size gives 1.0.
                float scale = size != null
                        ? Math.min(1.0F, (float) previewRatio.getMaxRenderSize().height / size.height) : 1.0F;
                renderScale = scale;
                effectRenderer.setZoom(scale);

            }
        });
        // The stored flash mode goes to the selector before the camera opens.
        cameraSource.setBackFacingName(CameraPrefs.getFlashMode());
        return cameraSource;
    }

    @Override
    public void setExtra(CameraExtra extra) {
        // A new extra is applied only in selfie mode and not while the guide is showing; in that
        // case the guide's dismissal applies it later.
        super.setExtra(extra);
        if (!selfieModeOn) {
            return;
        }
        if (isGuideShowing()) {
            return;
        }
        applyExtraMaterial(true);
    }

    @Override
    public FrameRenderer[] getEffectParts() {
        // Selfie mode chains beauty, then the makeup controller, then the second filter renderer;
        // otherwise only beauty runs.
        if (selfieModeOn) {
            return new FrameRenderer[]{beautyEffect.getOutput(), stickerEffect.getRenderTarget(), beautyEffect2.getOutput()};
        }
        return new FrameRenderer[]{beautyEffect.getOutput()};
    }

    @Override
    public boolean needsPermissionCheck() {
        return false;
    }

    @Override
    public int getCameraLayoutId() {
        return R.id.camera_layout;
    }

    @Override
    public int getSurfaceId() {
        return R.id.camera_focus_view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_selfie_camera;
    }

    @Override
    public boolean isBusy() {
        // Busy covers the base class state, a running photo capture and any active button
        // animation.
        return super.isBusy() || takingPicture || animController.isAnimationActive();
    }

    @Override
    public void onKeyConfirm() {
        // The volume key takes a photo through the same guards as the shutter.
        takePicture(CameraStatistics.TakeType.VOLUME_KEY);
    }

    @Override
    public CameraInputController.FrameCallback getRendererListener() {
        return bitmapCallback;
    }

    @Override
    public FpsManager.FpsCallback getCameraInputCallback() {
        return fpsCallback;
    }

    @Override
    public boolean handleBackPressed() {
        // Back first closes the guide, then any open panel, and only then reaches the base class.
        if (handleGuideBack()) {
            return true;
        }
        if (isAnyPanelShowing()) {
            switchPanel(SelfieCameraPanelState.NONE);
            return true;
        }
        return super.handleBackPressed();
    }

    /**
     * Returns true when a showing guide was dismissed, so callers can treat the event as handled.
     */
    public boolean handleGuideBack() {
        if (isGuideShowing()) {
            guideManager.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; other results are ignored.
        if (resultCode != -1) {
            return;
        }
        // Request 1 is the settings screen; selfie mode is switched only if the preference
        // changed.
        if (requestCode == 1) {
            boolean selfieMode = CameraPrefs.isEnableRealTime();
            if (selfieMode != selfieModeOn) {
                switchSelfieMode(selfieMode);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The video directory is fixed at creation so every recording uses it.
        videoDir = VideoPaths.getVideoDir();
        SelfieAnalytics.CameraEnter.logCameraEnter(extra.mStatisticFrom);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending posted and delayed runnables are dropped before the panels and controller are
        // released.
        handler.removeCallbacksAndMessages(null);
        if (settingsPopup != null) {
            settingsPopup.detachAnchor();
        }
        if (stickerEffect != null) {
            stickerEffect.release();
        }
        if (themePanel != null) {
            themePanel.release();
        }
        if (partMaterialPanel != null) {
            partMaterialPanel.release();
        }
        ToastHelper.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Stopping before super.onPause marks the recording interrupted, so it is discarded
        // instead of saved.
        if (isArSupported() && isVideoRecording()) {
            stopRecording();
        }
        super.onPause();
        dismissMoreSettings();
        // Click statistics are sent and reset on every pause.
        SelfieClickStatistics.getInstance().reportAndReset();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return, for example from the share screen, capture is stopped and the busy flags
        // cleared.
        cameraController.stop();
        resetCaptureState();
    }

    @Override
    public void onStart() {
        super.onStart();
        // From API 23 on, the camera and microphone permissions that are still missing are
        // requested together under request code 1.
        if (Build.VERSION.SDK_INT >= 23 && getContext() != null) {
            Context context = getContext();
            String permission = "android.permission.CAMERA";
            boolean cameraGranted = PermissionChecker.checkSelfPermission(context, "android.permission.CAMERA") == PermissionChecker.PERMISSION_GRANTED;
            boolean audioGranted = PermissionChecker.checkSelfPermission(getContext(), "android.permission.RECORD_AUDIO") == PermissionChecker.PERMISSION_GRANTED;
            String[] permissions;
            // Both missing requests both; camera granted but audio missing requests audio; camera
            // missing but audio granted keeps the default camera permission.
            if (!cameraGranted && !audioGranted) {
                permissions = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
            } else {
                if (cameraGranted) {
                    if (audioGranted) {
                        return;
                    }
                    permission = "android.permission.RECORD_AUDIO";
                }
                permissions = new String[]{permission};
            }
            requestPermissions(permissions, 1);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        centerLayout = (RelativeLayout) view.findViewById(R.id.camera_center_rl);
        ViewGroup group = (ViewGroup) view;
        // Both overlays are placed in the fragment's root view.
        flashController = new PinkOverlay(group);
        shutterOverlay = new FlashOverlay(group);
        if (faceLiftPanel != null) {
            faceLiftPanel.bindViews(view, getChildFragmentManager());
        }
        if (themePanel != null) {
            // Theme and part panels get the jump extra at attach only when no guide is pending;
            // otherwise applyExtraMaterial supplies it after the guide.
            ThemeMakeupExtra extra = !guideShowPending && SelfieCameraFragment.this.extra.mThemeMakeupExtra.useForTheme()
                    ? SelfieCameraFragment.this.extra.mThemeMakeupExtra : null;
            themePanel.attach(view, getChildFragmentManager(), extra);
        }
        if (partMaterialPanel != null) {
            ThemeMakeupExtra extra = !guideShowPending && SelfieCameraFragment.this.extra.mThemeMakeupExtra.useForPart()
                    ? SelfieCameraFragment.this.extra.mThemeMakeupExtra : null;
            partMaterialPanel.bindViews(view, getChildFragmentManager(), extra);
        }
        // The button view is tagged with the record support flag.
        animController.setViewTag(isArSupported());
        setupTopFragment();
        setupBottomFragment();
        // Layout runs after the bottom fragment is found, since updatePanelLayout sets its height.
        updatePanelLayout();
        onPreviewRatioChanged(previewRatio);
    }

    public void collapseBeautyPanel() {
        // Hides the beauty panel only when it is visible, without changing panelState.
        if (faceLiftPanel.isPanelVisible()) {
            faceLiftPanel.hidePanel();
        }
    }

    /**
     * Static nested task that reports to the fragment through SaveBitmapTask's callbacks.
     */
    public static class SaveTask extends SaveBitmapTask<SelfieCameraFragment> {
        private SaveTask(SelfieCameraFragment fragment, Bitmap picture, Bitmap originalBitmap) {
            super(fragment, picture, originalBitmap);
        }

        @Override
        public void onPreExecuteWith(SelfieCameraFragment fragment) {
            // The top bar thumbnail is set to the photo before the save starts.
            fragment.setThumbnail(getBitmap());
        }

        @Override
        public void onResult(SelfieCameraFragment fragment, String path) {

            // The saved path, or null on failure, goes to onSaveFinished, which logs and resets
            // capture state.
            fragment.onSaveFinished(path);
        }
    }
}
