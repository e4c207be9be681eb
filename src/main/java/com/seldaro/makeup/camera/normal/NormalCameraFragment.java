/*
 * Runs a selfie camera screen that captures a photo and either returns it to the caller or passes
 * it on to the makeup editor. Every capture trigger goes through takePhoto: the shutter button, an
 * upward swipe when touch capture is on, and the volume key. takePhoto sets mTakingPhoto and
 * starts a countdown, and logCaptureStats then takes the picture. The JPEG comes back in
 * mPhotoListener.onParamsChanged. In pick mode (extra.mWhat == 8) it is saved and returned as the
 * activity result. In beauty mode (extra.mWhat == 1) it goes into BitmapHolder before the senior
 * makeup screen starts. handleBackPressed doubles as the busy check, and showPendingDialog clears
 * the busy flag on resume or failure. createSecurityListener and applyPreviewRatio dereference
 * mCaptureButton, so configureCamera must already have created it.
 */
package com.seldaro.makeup.camera.normal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.util.CameraUtils2;
import com.seldaro.library.renderarch.arch.consumer.FrameRenderer;
import com.seldaro.library.util.bitmap.BitmapUtil;
import com.seldaro.makeup.app.MainApplication;
import com.seldaro.makeup.common.webview.MakeupCommonWebViewActivity;
import com.seldaro.makeup.library.camerakit.PreviewSizeSelector;
import com.seldaro.makeup.library.camerakit.aiengine.AiEngineDetectProvider;
import com.seldaro.makeup.library.camerakit.aiengine.face.FaceDetector;
import com.seldaro.makeup.library.camerakit.component.CountdownTimer;
import com.seldaro.makeup.library.camerakit.component.PinkOverlay;
import com.seldaro.makeup.library.camerakit.listener.AsyncCameraListener;
import com.seldaro.makeup.library.camerakit.listener.AsyncCameraStateListener;
import com.seldaro.makeup.library.camerakit.listener.NoOpGestureListener;
import com.seldaro.makeupcamera.CameraFragmentBase;
import com.seldaro.makeupcamera.CameraTopFragment;
import com.seldaro.makeupcamera.component.CameraAnimController;
import com.seldaro.makeupcamera.dialog.CameraMoreSettingPopup;
import com.seldaro.makeupcamera.statistics.CameraStatistics;
import com.seldaro.makeupcamera.camera.CameraSupport;
import com.seldaro.makeupcamera.util.CamProperty;
import com.seldaro.makeupcamera.util.CameraPrefs;
import com.seldaro.makeupcamera.widget.CameraAnimationView;
import com.seldaro.makeupcore.activity.MTBaseActivity;
import com.seldaro.makeupcore.analytics.events.PageTracking;
import com.seldaro.makeupcore.analytics.events.UniversalEvents;
import com.seldaro.makeupcore.modular.extra.AlbumExtra;
import com.seldaro.makeupcore.modular.extra.CameraExtra;
import com.seldaro.makeupcore.modular.prefs.BitmapHolder;
import com.seldaro.makeupcore.modular.prefs.MakeupPrefs;
import com.seldaro.makeupcore.modular.router.AlbumModuleRouter;
import com.seldaro.makeupcore.modular.router.SeniorMakeupModuleRouter;
import com.seldaro.makeupcore.util.ExecutorUtil;
import com.seldaro.makeupcore.util.MediaScanUtil;
import com.seldaro.makeupcore.util.PathConfig;
import com.seldaro.makeupcore.util.QualityUtil;
import com.seldaro.makeupcore.webview.CommonWebViewExtra;
import com.seldaro.makeupcore.widget.toast.ToastHelper;
import com.seldaro.makeupfacedetector.FaceDetectResult;
import com.seldaro.makeup.library.camerakit.util.FaceResultConverter;
import com.seldaro.makeupfacedetector.FaceSelector;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineFrame;
import com.seldaro.usercenter.setting.activity.CameraSettingActivity;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import unnamed.SqlHelper;

/**
 * 传说中的自拍相机
 */
public class NormalCameraFragment extends CameraFragmentBase {
    public static final String LOG_TAG = SqlHelper.createTag(NormalCameraFragment.class, SqlHelper.wrapPrefix("Debug_"));

    private CameraAnimController mCaptureButton;

    private CameraAnimationView.CameraActionListener mCaptureListener = new CameraAnimationView.CameraActionListener() {
        @Override
        public void onShortPress() {
            // Ignores a tap that isRapidRepeat reports as coming within 300 ms of the previous
            // one, so a double tap cannot start two captures.
            if (MTBaseActivity.isRapidRepeat(300L)) {
                return;
            }
            takePhoto(CameraStatistics.TakeType.MAKEUP_BUTTON);
        }

        @Override
        public void onLongPress() {

        }

        @Override
        public void onRelease() {

        }
    };

    /**
     * Messages posted here are cleared in onDestroy, so none of them run after the fragment is
     * destroyed.
     */
    private Handler mHandler = new Handler();
    private CameraTopFragment mTopFragment;

    private RelativeLayout mBottomLayout;
    private RelativeLayout mCenterLayout;

    /**
     * When true, an upward swipe captures, and setInteractionEnabled turns off tap focus and
     * makeup gestures so the two uses of touch do not overlap.
     */
    private boolean mTouchCaptureEnabled; // 是否可以触屏拍照

    private PinkOverlay mFocusOverlay;

    /**
     * Set by takePhoto and openBeautyMakeup, and cleared only by showPendingDialog. While it is
     * true, handleBackPressed reports busy, so every new capture request is rejected.
     */
    private boolean mTakingPhoto;  // 是否正在拍照
    private CountdownTimer mTimingAnimation;

    // ========================闪光灯  START========================================
    private boolean mTorchOn; // 前置闪光灯是否打开

    /**
     * Replaced on every face detector callback. While it is null, the statistics count zero faces.
     */
    private FaceDetectResult mFaceResult; // 人脸检测结果
    /**
     * Once set, checkDarkLight returns at once, so the low-light hint appears at most once per
     * fragment instance.
     */
    private boolean mDarkHintShown;  // 弱光是否已经提示过
    /**
     * Loaded in onPrepare and replaced by setPreviewRatio. getCameraSize, applyPreviewRatio and
     * the settings popup all read it.
     */
    private CamProperty.PreviewRatio mPreviewRatio;
    /**
     * Records which trigger started the current capture, so logCaptureStats can report it after
     * the countdown.
     */
    private CameraStatistics.TakeType mTakeType = CameraStatistics.TakeType.MAKEUP_BUTTON;

    /**
     * Created in getCameraSize. Holds the facing, flash and size settings that setFlashMode,
     * setTorch, setPreviewRatio and dismissDialogs update after each successful change.
     */
    private PreviewSizeSelector mCameraSession;

    /**
     * Created lazily on the first showSettingsPopup call and reused after that. onDestroy detaches
     * its anchor.
     */
    private CameraMoreSettingPopup mSettingsPopup;

    // 用户是否设置过手电筒
    private boolean mTorchSetByUser;

    @Override
    public void onPrepare() {
        // Reads the saved fill-light flag and preview ratio before delegating. getCameraSize
        // dereferences mPreviewRatio, so this must run before it.
        mTorchOn = CameraPrefs.isNeedFillLight();
        mPreviewRatio = CameraPrefs.getPreviewRatio();
        super.onPrepare();
    }

    @Override
    public void onPreviewHeightChanged(int previewHeight) {
        super.onPreviewHeightChanged(previewHeight);
        // The bottom bar height depends on previewHeight, so it is recomputed whenever the height
        // changes.
        createSecurityListener();
    }

    @Override
    public void configureCamera(MTCamera.Builder pipe) {
        // 美颜拍照
        {
            // Registers the swipe handler, the camera lifecycle listener and the capture result
            // listener, and then the face detector inside initCameraComponents.
            pipe.addComponent(mTouchListener);
            pipe.addComponent(mCameraListener);
            pipe.addComponent(mPhotoListener);
            initCameraComponents(pipe);

            // The panel animation is on unless the caller set mForbidCameraAnim. This is the only
            // place mCaptureButton is assigned.
            mCaptureButton = new CameraAnimController(pipe, !extra.mForbidCameraAnim /* 默认添加相机主面板动画 */, R.id.camera_cav, permissionChecker);
            mCaptureButton.setCameraActionListener(mCaptureListener);
            mTimingAnimation = new CountdownTimer(pipe, R.id.camera_timing_anim_iv);

            // Applies the saved touch-capture preference once the components exist, because
            // setInteractionEnabled also changes the focus and makeup gesture helpers.
            setInteractionEnabled(CameraPrefs.isSelfTouchPhoto());
        }
    }

    @Override
    public void openUrl(String webUrl) {
        CommonWebViewExtra commonWebViewExtra = new CommonWebViewExtra();
        commonWebViewExtra.mUrl = webUrl;
        // Opens the given URL in the common web view activity, titled with the permission-settings
        // string.
        commonWebViewExtra.mTitle = getString(R.string.set_permission_title);
        startActivity(MakeupCommonWebViewActivity.createIntent(getActivity(), commonWebViewExtra));
    }


    ///////////////////////实例化相机的方法/////////////////////////////////////////

    @Override
    public MTCamera.ParamsProvider getCameraSize() {
        // Opens the front camera when CameraSupport.isCameraEnabled returns true, and the back
        // camera otherwise.
        String facing = CameraSupport.isCameraEnabled() ? "FRONT_FACING" : "BACK_FACING";
        // A new selector is built on each call from the current ratio's size config. Its flash
        // name is seeded from the saved self flash mode.
        mCameraSession = new PreviewSizeSelector(facing,
                mPreviewRatio.getCameraSizeConfig());
        mCameraSession.setBackFacingName(CameraPrefs.getSelfFlashMode().sdkFlashMode);
        return mCameraSession;
    }

    @Override
    public void setExtra(CameraExtra cameraParams) {
        super.setExtra(cameraParams);
    }

    @Override
    public FrameRenderer[] getEffectParts() {
        return new FrameRenderer[]{beautyEffect.getOutput()};
    }


    @Override
    public boolean needsPermissionCheck() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_normal_camera;
    }

    @Override
    public int getSurfaceId() {
        return R.id.camera_focus_view;
    }

    @Override
    public int getCameraLayoutId() {
        return R.id.camera_layout;
    }

    private NoOpGestureListener mTouchListener = new NoOpGestureListener() {
        @Override
        public void onSwipe(MotionEvent e1, MotionEvent e2, boolean isSwipeUp) {
            // Only upward swipes count. A swipe is also ignored while the screen is busy, and it
            // captures only when touch capture is enabled.
            if (!isSwipeUp) {
                return;
            }
            if (NormalCameraFragment.this.handleBackPressed()) {
                return;
            }
            if (mTouchCaptureEnabled) {
                takePhoto(CameraStatistics.TakeType.TOUCH_SCREEN);
            }
        }
    };

    @Override
    public boolean handleBackPressed() {
        // Used as a busy test by takePhoto, the swipe handler and the top bar. It is true when the
        // base class consumes back, a capture is in progress, or the button animation is running.
        return super.handleBackPressed() || mTakingPhoto || mCaptureButton.isAnimationActive();
    }

    @Override
    public void onKeyConfirm() {
        // Volume key confirms go through the same checks as the other triggers and are tagged
        // VOLUME_KEY.
        takePhoto(CameraStatistics.TakeType.VOLUME_KEY);
    }

    private AsyncCameraListener mCameraListener = new AsyncCameraListener() {
        @Override
        public void onStart() {
            // Aligns the center layout with the camera display area when the camera starts.
            adjustCenterLayoutMargins();
        }

        @Override
        public void onFrameTaken(final MTCamera camProxy, final MTCamera.CameraDevice2 device) {
            super.onFrameTaken(camProxy, device);
            // Keeps the device in the inherited cameraListener field. setTorch and
            // showSettingsPopup call isFlashSupported on it.
            NormalCameraFragment.this.cameraListener = device;
        }

        @Override
        public void onFrameCaptured(MTCamera.AspectRatio ratio) {
            // Reapplies the remembered torch state only while the front camera is open. Because
            // this goes through setTorch, it also sets mTorchSetByUser when flash is supported.
            if (camera.isFrontCameraOpened()) {
                setTorch(mTorchOn);
            }
        }

        @Override
        public void onSizeChanged(MTCamera.AspectRatio cameraSize, MTCamera.AspectRatio previewSize) {
            // Any camera or preview size change refreshes the button and top bar for the current
            // ratio.
            applyPreviewRatio(mPreviewRatio);
        }

    };

    private void adjustCenterLayoutMargins() {
        // Sets the top and bottom margins of the center layout to those the camera layout reports
        // for its display area.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCenterLayout.getLayoutParams();
        params.topMargin = cameraLayout.getMarginTopOfDisplayArea();
        params.bottomMargin = cameraLayout.getMarginBottomOfDisplayArea();
        mCenterLayout.setLayoutParams(params);
    }

    private void saveBitmap(Bitmap bitmap) {
        // Pick mode: the file name comes from PathConfig under the saved picture directory. The
        // bitmap is recycled right after saving, so callers must not use it afterwards.
        final String path = MakeupPrefs.getPicSaveDir() + PathConfig.getOrgImageName();
        BitmapUtil.saveBitmap(bitmap, path, Bitmap.CompressFormat.JPEG);
        BitmapUtil.recycle(bitmap);

        Intent data = new Intent();
        // The saved path goes back to the caller under "FILE_PATH", and the file is added to the
        // media store. If the fragment is detached, the file stays saved but no result is set.
        data.putExtra("FILE_PATH", path);
        MediaScanUtil.insertImageToStore(path, MainApplication.getApplication());
        MediaScanUtil.notifyMediaScanner(path, MainApplication.getApplication());

        if (getActivity() == null) {
            return;
        }
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    private void takePhoto(CameraStatistics.TakeType type) {
        // The checks run in order: storage permission, then busy, then whether the camera can
        // capture. Any failure drops the request without changing state.
        if (!checkStoragePermission()) {
            return;
        }
        if (handleBackPressed()) {
            return;
        }
        if (!camera.isCapturable()) {
            return;
        }
        // Marked busy before the countdown starts, so a second trigger during the delay is
        // rejected by handleBackPressed.
        mTakingPhoto = true;
        mTakeType = type;

        final CamProperty.DelayMode delayMode = CameraPrefs.getDelayMode();
        final boolean playSound = CameraPrefs.isBeautySound(); // 倒计时是否播放声音
        // The countdown runs for the saved delay mode, with sound if enabled. The picture is taken
        // only when the countdown reports it has finished.
        mTimingAnimation.start(delayMode.delayedMode, playSound, new CountdownTimer.CountdownListener() {
            @Override
            public void onCountdownFinished(int code) {
                logCaptureStats(delayMode);
            }
        });
    }

    private void logCaptureStats(CamProperty.DelayMode delayMode) {
        // This is where the picture is actually taken, with the shutter sound preference. The
        // statistics below are logged only in beauty mode.
        camera.takePicture(CameraPrefs.isCameraShutterSound());
        int ratio = makeupComponent.getSelectedIndex();

        if (isBeautyMode()) {
            // The face count comes from the latest detector result, or 0 when there has been none.
            int faceNum = mFaceResult == null ? 0 : mFaceResult.getFaceCount();
            CameraStatistics.PhotoTakenStatistics.logTakePhoto(camera.isBackCameraOpened(), mTakeType, delayMode, ratio, mPreviewRatio);
            CameraStatistics.FaceNumStatistics.logFaceNum(faceNum);
        }
    }

    private void checkDarkLight(FaceDetectResult detectResult) {
        // The hint applies only once, only with at least one face, only on the front camera, and
        // only when fill light is off.
        if (mDarkHintShown
                || detectResult == null
                || detectResult.getFaceCount() == 0
                || !camera.isFrontCameraOpened()
                || CameraPrefs.isNeedFillLight()) {
            return;
        }
        // Uses the face that FaceSelector picks. A brightness of 42 shows the hint and sets the
        // flag; 50 or above does nothing.
        if (FaceSelector.select(detectResult.getFaceData()).getBrightness() < 50) {
            mDarkHintShown = true;
            showToastResource(R.string.front_dark_fill_light);
        }
    }

    // 照相时都会回调这里
    private AsyncCameraStateListener mPhotoListener = new AsyncCameraStateListener() {
        @Override
        public void onCameraOpened(MTCamera camera) {
            // Shows the pink overlay when the camera opens, subject to the conditions in
            // showFocusOverlay.
            showFocusOverlay();
        }

        @Override
        public void onCameraClosed(MTCamera camera) {
            // Treated as a capture failure: clears the busy flag, hides the overlay, shows a
            // failure toast and logs the event. The catch in onParamsChanged reuses it.
            showPendingDialog();
            ToastHelper.showRes(R.string.take_picture_failed);
            UniversalEvents.logTakePictureFail("普通相机");
        }

        @Override
        public void onCameraError(MTCamera camera) {
            // Hides the pink overlay on a camera error.
            hideFocusOverlay();
        }

        @Override
        public void onParamsChanged(MTCamera camera, MTCamera.PictureInfo pc) {

            try {

                // Pick mode caps the longest edge at the caller's mSelectMaxPictureSize when it is
                // positive, otherwise at 1280. For example, 0 gives 1280 and 2000 gives 2000.
                // Other modes use the quality setting.
                int maxEdge;
                if (isPickMode()) {
                    maxEdge = extra.mSelectMaxPictureSize > 0 ? extra.mSelectMaxPictureSize : 1280;
                } else {
                    maxEdge = QualityUtil.getPictureSaveMaxWidth();
                }
                // Decodes the JPEG with the rotation, mirroring and crop rectangle that came with
                // the picture.
                Bitmap pic = CameraUtils2.decodeThumbnail(
                        pc.data, maxEdge, pc.rotation, pc.mirror, pc.cropRect);
                if (isPickMode()) {
                    saveBitmap(pic);
                } else {
                    // Stores the bitmap in BitmapHolder before openBeautyMakeup starts the next
                    // screen.
                    openEditWithBitmap(pic);
                    // 保存原图
                    if (CameraPrefs.isAutoSaveOriginalPicture()) {
                        // The original is saved from the raw JPEG bytes on a background thread,
                        // independent of the downscaled bitmap.
                        saveCameraFrame(pc.data, pc.cropRect, pc.rotation);
                    }
                    openBeautyMakeup();

                }
            } catch (Exception e) {
                // Any decode or save failure is sent to onCameraClosed, so the busy flag is
                // cleared and the failure toast appears.
                e.printStackTrace();
                onCameraClosed(camera);
            }

        }

    };

    private void openBeautyMakeup() {
        // Stays busy until showPendingDialog runs in the next onResume, so nothing can be captured
        // while the next screen opens.
        mTakingPhoto = true;
        // Request code 8 when the calling app expects a result, otherwise -1.
        int requestCode = extra.mFromOtherAppExtra.mFromOtherAppNeedResult ? 8 : -1;

        if (isBeautyMode()) {
            // The makeup screen is told the image is a fresh photo, not one from the album or a
            // model. In any mode other than beauty, nothing is started.
            extra.mBeautyMakeupExtra.mFromAlbum = false;
            extra.mBeautyMakeupExtra.mIsModel = false;
            SeniorMakeupModuleRouter.startSeniorMakeup(getActivity(), extra.mBeautyMakeupExtra, requestCode);
        }
    }

    private boolean isBeautyMode() {
        return extra.mWhat == 1;
    }

    private boolean isPickMode() {
        return extra.mWhat == 8;
    }

    public static NormalCameraFragment newInstance(CameraExtra cameraExtra) {
        // Builds the fragment with the camera extra packed as arguments by the base class.
        NormalCameraFragment instance = new NormalCameraFragment();
        instance.setArguments(createArguments(cameraExtra));
        return instance;
    }

    private void initCameraComponents(final MTCamera.Builder m) {
        // 人脸检测
        FaceDetector faceDetector = new FaceDetector(8, 549453825L);
        // The per-frame options return the same constant given to the constructor. Each result is
        // converted, kept in mFaceResult and checked for low light.
        faceDetector.addCallback(new FaceDetector.FaceAdapter() {
            @Override
            public long getOptions(MTAiEngineFrame frame) {
                return 549453825L;
            }

            @Override
            public void onFaceResult(MTAiEngineFrame frame, MTFaceResult o) {
                mFaceResult = FaceResultConverter.toDetectResult(o);
                checkDarkLight(mFaceResult);
            }
        });
        // Detection runs inside the camera pipeline as a provider component.
        m.addComponent(new AiEngineDetectProvider(faceDetector));
    }

    // ============计算并设置安全区域的方法（底部按钮栏）===============

    /**
     * 根据实际屏幕比例调整拍照按钮布局大小，剩余空间都用下面的照相按钮的页面填充
     */
    private void createSecurityListener() {

        // Gives the bottom bar all the height left below a 4:3 preview. For example, with
        // previewHeight 2340, previewWidth 1080 and bottomHeight 300, the calculation is 2340 -
        // 1440 - 300 = 600 extra, for a bar of 900.
        int bottomHeight = getResources().getDimensionPixelSize(R.dimen.camera_bottom_height);

        int remainHeight = previewHeight - previewWidth * 4 / 3 - bottomHeight;

        // A negative remainder means the preview is shorter than 4:3 plus the bar, so the bar
        // keeps its base height.
        remainHeight = remainHeight < 0 ? 0 : remainHeight;

        int actualBottomHeight = bottomHeight + remainHeight;
        ViewGroup.LayoutParams params = mBottomLayout.getLayoutParams();
        params.height = actualBottomHeight;
        mBottomLayout.setLayoutParams(params);

        layoutCaptureButton(actualBottomHeight);
    }

    private void showPendingDialog() {
        // Called on resume and on capture failure. Hides the overlay and clears mTakingPhoto,
        // making the screen accept captures again.
        hideFocusOverlay();
        mTakingPhoto = false;
    }

    private void dismissDialogs() {
        // Sets the selector's facing to the opposite of the open camera before switching, so the
        // stored settings match the new camera.
        String facing = camera.isFrontCameraOpened() ? "BACK_FACING" : "FRONT_FACING";
        mCameraSession.setFacing(facing);
        camera.switchCamera(); // 切换前后摄像头
    }

    private void finishIfAttached() {
        if (getActivity() == null) {
            return;
        }
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 销毁Handler消息
        mHandler.removeCallbacksAndMessages(null);

        // Detaches the popup from its anchor so it does not outlive the fragment.
        if (mSettingsPopup != null) {
            mSettingsPopup.detachAnchor();
        }
        ToastHelper.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // =========================打开的子界面处理方法===============================

    private void openAlbumOrFinish() {
        if (getActivity() == null) {
            return;
        }
        // In beauty mode the album button just closes the activity. Otherwise it opens the album
        // and passes on the camera facing and the caller's extras.
        if (isBeautyMode()) {
            getActivity().finish();
        } else {
            // The local AlbumExtra shadows the field, so the fragment's extra has to be read
            // through NormalCameraFragment.this.
            AlbumExtra extra = new AlbumExtra();
            extra.mFrom = 2;
            extra.mIsCameraFrontOpen = camera.isFrontCameraOpened();
            extra.mFromOtherAppExtra = NormalCameraFragment.this.extra.mFromOtherAppExtra;
            extra.mBeautyMakeupExtra = NormalCameraFragment.this.extra.mBeautyMakeupExtra;
            int requestCode = extra.mFromOtherAppExtra.mFromOtherAppNeedResult ? 8 : -1;
            AlbumModuleRouter.start(getActivity(), extra, requestCode);
        }
    }

    private void showSettingsPopup() {
        final View moreButton = mTopFragment.getMoreButton();

        // Built once. Its dismiss listener clears the selected state of the more button however
        // the popup closes.
        if (mSettingsPopup == null) { // create if needed
            mSettingsPopup = new CameraMoreSettingPopup(moreButton, mPreviewRatio, new CameraMoreSettingPopup.ActionListener() {
                @Override
                public void onDelayModeChanged(CamProperty.DelayMode delayMode) {

                }

                @Override
                public boolean onFlashModeChanged(CamProperty.FlashMode flashMode) {
                    return setFlashMode(flashMode);
                }

                @Override
                public boolean onPreviewRatioChanged(CamProperty.PreviewRatio previewRatio) {
                    return setPreviewRatio(previewRatio);
                }

                @Override
                public boolean onLightChanged(boolean on) {
                    return setTorch(on);
                }

                @Override
                public void onTouchChanged(boolean enabled) {
                    setInteractionEnabled(enabled);
                }

                @Override
                public void onSettingsClick() {
                    if (getActivity() != null) {
                        Intent settingsIntent = new Intent(getActivity(),
                                CameraSettingActivity.class);
                        getActivity().startActivity(settingsIntent);
                    }
                }
            });
            mSettingsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    moreButton.setSelected(false);
                }
            });
        }

        // When the popup is already showing, it closes itself, so a second click does nothing
        // here.
        if (mSettingsPopup.isShowing()) {
            // 隐藏逻辑已交给mSettingsPopup
        } else {
            try {
                // Any exception while showing or configuring the popup is printed and swallowed.
                mSettingsPopup.show(camera.isBackCameraOpened(), cameraListener.isFlashSupported());
                moreButton.setSelected(true);
                mSettingsPopup.setFocusable(true);
                mSettingsPopup.getContentView().setFocusableInTouchMode(true);
                // Any key while the popup has focus dismisses it and consumes the event.
                mSettingsPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        mSettingsPopup.dismissSafely();
                        return true;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean setFlashMode(CamProperty.FlashMode flashMode) {
        boolean isOk = camera.setFlashMode(flashMode.sdkFlashMode);
        if (isOk) {
            // The selector keeps the flash mode only after the camera accepts it, so a rejected
            // mode is not reapplied.
            mCameraSession.setBackFacingName(flashMode.sdkFlashMode);
        }
        return isOk;
    }

    private boolean setTorch(boolean on) {
        // With flash support, the torch is applied and mTorchOn and the selector change only on
        // success. Without support, or before cameraListener is set, only mTorchOn is recorded and
        // true is returned.
        if (cameraListener != null && cameraListener.isFlashSupported()) {
            mTorchSetByUser = true;
            String flashMode = on ? "torch" : "off";
            boolean apply = camera.setFlashMode(flashMode);
            if (apply) {
                mTorchOn = on;
                mCameraSession.setFrontFacingName(flashMode);
            }
            return apply;
        } else {
            mTorchOn = on;
            return true;
        }
    }

    private void showFocusOverlay() {
        // The overlay shows only on the front camera with the torch on, and only while setTorch
        // has never reached its flash-supported branch.
        if (!camera.isFrontCameraOpened()
                || !mTorchOn
                || mTorchSetByUser) {
            // 当闪光灯值为off的时候不显示闪光灯
            return;
        }
        mFocusOverlay.show();
    }

    private void hideFocusOverlay() {
        mFocusOverlay.hide();
    }

    private void setInteractionEnabled(boolean enabled) {
        mTouchCaptureEnabled = enabled;
        // Touch capture and tap focus or makeup gestures exclude each other: enabling one disables
        // the others.
        cameraTouchHelper.setFocusEnabled(!enabled);
        makeupComponent.setGestureEnabled(!enabled);
    }

    private boolean setPreviewRatio(CamProperty.PreviewRatio previewRatio) {
        // Refuses the change while the camera is busy or closed, returning false so the popup can
        // keep its old choice.
        if (camera.isCameraBusy()) {
            return false;
        }
        if (!camera.isCameraOpened()) {
            return false;
        }
        mPreviewRatio = previewRatio;
        PreviewSizeSelector.SettingsHolder sizeConfig = mPreviewRatio.getCameraSizeConfig();
        mCameraSession.setSettings(sizeConfig);
        // The new ratio is saved so it is restored by onPrepare next time.
        CameraPrefs.setPreviewRatio(mPreviewRatio);

        MTCamera.LayoutConfig config = camera.getPreviewParams();
        // Applies the ratio's rotation and aspect ratio to the live preview layout.
        config.spacing = sizeConfig.getRotation();
        config.aspectRatio = sizeConfig.getAspectRatio();
        camera.setPreviewParams(config);

        return true;
    }


    private void layoutCaptureButton(int bottomHeight) {
        int buttonSize = getResources().getDimensionPixelSize(R.dimen.camera_take_photo_ibtn_size);

        // Centers the button vertically in the bar. For example, a bar of 900 with a button of 200
        // gives a margin of 350.
        int margin = (bottomHeight - buttonSize) / 2;

        // 此处修改自拍相机按钮大小
        int drawableSizeMin = (int) (getResources().getDimensionPixelSize(R.dimen.home_camera_icon) * 1.5F);

        mCaptureButton.setupView(R.drawable.home_icon_selfie_x1_5, drawableSizeMin, R.color.color383838, buttonSize, margin);
    }

    private void openEditWithBitmap(Bitmap pic) {
        // Clears any previous holder state first. Front camera bitmaps are flagged to be kept, and
        // ready is set last.
        BitmapHolder.reset();
        BitmapHolder bh = BitmapHolder.getInstance();
        bh.setBitmap(pic);
        bh.setKeepBitmap(camera.isFrontCameraOpened());
        bh.setReady(true);
    }

    private void applyPreviewRatio(CamProperty.PreviewRatio previewRatio) {

        switch (previewRatio) {
            // 1:1 and 4:3 keep the button out of fullscreen mode, and FULL_SCREEN turns it on. Any
            // other value leaves the mode as it was.
            case _1_1:
            case _4_3:
                mCaptureButton.setFullscreenMode(false);
                break;
            case FULL_SCREEN:
                mCaptureButton.setFullscreenMode(true);
                break;
        }

        if (mTopFragment != null) {
            // The top bar is given the field, not the parameter; every caller here passes
            // mPreviewRatio anyway.
            mTopFragment.applyPreviewRatio(mPreviewRatio);
        }

    }

    private void saveCameraFrame(final byte[] jpegBytes, final RectF layoutInfo, final int rotationDegrees) {
        ExecutorUtil.execute3(new Runnable() {
            @Override
            public void run() {
                String path = MakeupPrefs.getPicSaveDir() + PathConfig.getOrgImageName();
                Bitmap rotated = CameraUtils2.decodeThumbnail(jpegBytes, Integer.MAX_VALUE,
                        rotationDegrees, CameraPrefs.isAutoFlipFrontPic(), layoutInfo);
                if (BitmapUtil.saveBitmap(rotated, path, Bitmap.CompressFormat.JPEG)) {
                    MediaScanUtil.insertImageToStore(path, BaseApplication.getApplication());
                    MediaScanUtil.notifyMediaScanner(path, BaseApplication.getApplication());
                }
                BitmapUtil.recycle(rotated);
            }
        });
    }

    // ===================== 生命周期 =========================================


    @Override
    public void onResume() {
        super.onResume();
        // Clearing the busy state here is what releases the flag set by openBeautyMakeup when the
        // user comes back.
        showPendingDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the settings popup when the fragment pauses.
        dismissSettingsPopup();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Page tracking covers beauty mode only. The stop is logged before super.onStop.
        if (isBeautyMode()) {
            PageTracking.CameraPage.startPage();
        }
    }

    @Override
    public void onStop() {
        if (isBeautyMode()) {
            PageTracking.CameraPage.stopPage();
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are bound first, because createSecurityListener needs mBottomLayout and
        // applyPreviewRatio needs mTopFragment from initTopFragment.
        mCenterLayout = (RelativeLayout) view.findViewById(R.id.camera_center_rl);
        mBottomLayout = (RelativeLayout) view.findViewById(R.id.camera_bottom_rl);

        mFocusOverlay = new PinkOverlay((ViewGroup) view);

        // 初始化顶部栏
        initTopFragment();

        createSecurityListener();

        applyPreviewRatio(mPreviewRatio);
    }

    private void dismissSettingsPopup() {
        if (mSettingsPopup != null && mSettingsPopup.isShowing()) {
            mSettingsPopup.dismissSafely();
        }
    }

    private void showToast(String msg) {
        // Places toasts below the top bar, offset by the top bar height plus the toast margin.
        int marginTop = getResources().getDimensionPixelSize(R.dimen.camera_top_height);
        marginTop += getResources().getDimensionPixelSize(R.dimen.camera_toast_top_margin);
        ToastHelper.showWithOffset(msg, marginTop);
    }

    private void showToastResource(int strId) {
        showToast(getString(strId));
    }

    /**
     * 设置相机上方的点击，更多等
     */
    private void initTopFragment() {
         /* Top buttons */
        mTopFragment = (CameraTopFragment) getChildFragmentManager().findFragmentById(R.id.camera_top_frag);
        // Pick mode hides the album button, since that mode returns a captured photo.
        mTopFragment.setAlbumVisible(!isPickMode());
        mTopFragment.setListener(new CameraTopFragment.TopBarListener() {
            @Override
            public boolean isBusy() {
                // The top bar treats the same conditions that block capture as busy.
                return NormalCameraFragment.this.handleBackPressed();
            }

            @Override
            public void onHomeClick() {
                finishIfAttached();
            }

            @Override
            public void onAlbumClick() {
                openAlbumOrFinish();
            }

            @Override
            public void onSwitchCameraClick() {
                // The switch-camera button goes to dismissDialogs, which flips the camera facing.
                dismissDialogs();
            }

            @Override
            public void onMoreClick() {
                showSettingsPopup();
            }
        });
    }
}
