/*
 * Camera fragment for the themed makeup flow. During camera setup it builds a preview size
 * selector, an AR effect controller and face, segment and skin detectors, and it embeds
 * OperatingBusinessFragment, whose listener turns button presses into camera switching, capture
 * preparation and theme loading. A picked theme goes into a ThemeAlphaProvider and is handed to
 * MakeupTaskLauncher; onEffectLoaded then feeds the parsed plist items to the AR controller, or
 * empties everything when the result flag is set. A processed frame is stored in SaveSession and
 * the save screen is opened, and the host activity forwards that screen's result.
 */
package com.seldaro.makeupselfie.operating;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.renderarch.arch.consumer.FrameRenderer;
import com.seldaro.library.renderarch.arch.imageproducer.DetectionRunner;
import com.seldaro.library.util.bitmap.BitmapUtil;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.seldaro.makeup.library.camerakit.PreviewSizeSelector;
import com.seldaro.makeup.library.camerakit.aiengine.AiEngineDetectProvider;
import com.seldaro.makeup.library.camerakit.aiengine.face.FaceDetector;
import com.seldaro.makeup.library.camerakit.aiengine.segment.SegmentDetector;
import com.seldaro.makeup.library.camerakit.aiengine.skin.SkinDetector;
import com.seldaro.makeup.library.camerakit.component.ArEffectController;
import com.seldaro.makeup.library.camerakit.component.CameraInputController;
import com.seldaro.makeup.library.camerakit.component.analysis.FaceSkinAnalyzer;
import com.seldaro.makeup.library.camerakit.component.analysis.SkinToneAdjuster;
import com.seldaro.makeupcamera.CameraFragmentBase;
import com.seldaro.makeupcamera.camera.CameraSupport;
import com.seldaro.makeupcamera.util.CamProperty;
import com.seldaro.makeupcore.bean.H5Param;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.modular.router.AppModuleRouter;
import com.seldaro.makeupcore.util.DeviceTierUtils;
import com.seldaro.makeupcore.webview.CommonWebViewExtra;
import com.seldaro.makeupcore.widget.toast.ToastHelper;
import com.seldaro.makeupeditor.configuration.DefaultConfigProvider;
import com.seldaro.makeupeditor.plist.base.ResolveResult;
import com.seldaro.makeupselfie.camera.control.CameraCallbacks;
import com.seldaro.makeupselfie.camera.control.MakeupTaskLauncher;
import com.seldaro.makeupselfie.camera.makeupstate.ThemeMakeupSelection;
import com.seldaro.makeupselfie.camera.material.model.MaterialSelection;
import com.seldaro.makeupselfie.operating.theme.ThemeAlphaProvider;
import com.seldaro.makeupselfie.save.SaveSession;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentTransactor;
import unnamed.IdRes;
import unnamed.LayoutRes;

public class OperatingCameraFragment extends CameraFragmentBase implements CameraCallbacks.PreviewCallback {
    private OperatingBusinessFragment businessFragment;
    private PreviewSizeSelector cameraKit;
    private CamProperty.PreviewRatio previewRatio;
    private List<PlistDataBase> themeList;
    private ArEffectController cameraKitRenderer;
    /**
     * Set by createCamera once a shutter press passes its checks and cleared in onResume; while it
     * is set handleBackPressed returns true, which makes createCamera return early, so one press
     * is handled per resume.
     */
    private boolean faceDetectionEnabled;
    private ThemeMakeupSelection materialManager;
    private MakeupTaskLauncher makeupCameraHelper;
    private FaceDetector faceEngine;

    /**
     * Receives the rendered capture. An unusable bitmap only shows a failure toast. A usable one
     * becomes the original in a fresh SaveSession pair, and the save activity is started with the
     * current theme's makeup id, or an empty id when no theme is set or the selection has no
     * configs.
     */
    private CameraInputController.FrameCallback cameraListener2 = new CameraInputController.FrameCallback() {
        @Override
        public void onFrameProcessed(Bitmap bitmap, int ts, DetectionRunner.Extras extras) {
            if (BitmapUtil.isUsable(bitmap)) {
                SaveSession.BitmapPair bitmapPair = new SaveSession.BitmapPair();
                bitmapPair.setOriginal(bitmap);
                SaveSession.getInstance().setBitmaps(bitmapPair);
                ThemeMakeupConcrete theme = materialManager.getMakeup();
                String materialId = "";
                if (theme != null && materialManager.hasConfigs()) {
                    materialId = theme.getMakeupId();
                }
                OperatingCameraSaveActivity.start(getActivity(), materialId);
            } else {
                ToastHelper.showRes(R.string.take_picture_fail);
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        makeupCameraHelper = new MakeupTaskLauncher(this);
        materialManager = new ThemeAlphaProvider();
        // A restored business fragment is reused so it is not added twice; the listener is still
        // set every time because a restored fragment is a new instance without it.
        businessFragment = (OperatingBusinessFragment) getChildFragmentManager().findFragmentById(IdRes.operating_camera_business_fl);
        if (businessFragment == null) {
            Bundle arguments = getArguments();
            H5Param param = null;
            if (arguments != null) {
                param = (H5Param) arguments.getSerializable(H5Param.class.getSimpleName());
            }
            businessFragment = OperatingBusinessFragment.newInstance(param);
            FragmentTransactor transactor = new FragmentTransactor(getChildFragmentManager());
            transactor.add(IdRes.operating_camera_business_fl, businessFragment);
            transactor.commit();
        }
        businessFragment.setListener(new OperatingBusinessFragment.OperatingBusinessListener() {
            @Override
            public void onSwitchCamera() {
                requestSwitchCamera(OperatingCameraFragment.this);
            }

            @Override
            public void onTakePhoto() {
                requestInitCamera(OperatingCameraFragment.this);
            }

            @Override
            public void onThemeSelected(ThemeMakeupConcrete concrete) {
                // Clears the concrete's real-time alpha, makes it the manager's makeup, then asks
                // the launcher, built with this fragment as its PreviewCallback, to load effects
                // for the whole selection.
                concrete.setUserRealTimeAlpha(null);
                getMaterialManager(OperatingCameraFragment.this).applyMakeup(concrete);
                getMakeupCameraHelper(OperatingCameraFragment.this).loadEffect(getMaterialManager(OperatingCameraFragment.this));
            }
        });
    }

    @Override
    public boolean needsPermissionCheck() {
        return true;
    }

    public static OperatingCameraFragment newInstance(H5Param param) {
        OperatingCameraFragment f = new OperatingCameraFragment();
        Bundle args = new Bundle();
        args.putSerializable(H5Param.class.getSimpleName(), param);
        f.setArguments(args);
        return f;
    }

    public static void requestInitCamera(OperatingCameraFragment fragment) {
        fragment.createCamera();
    }

    public static CameraInputController getCameraKitRenderer(OperatingCameraFragment fragment) {
        return fragment.effectRenderer;
    }

    /**
     * Copies the items into a reused list, where null means none, so the AR controller always gets
     * a non-null list. A face count of zero or less falls back to 3; for example a selection
     * reporting 0 faces sets the detector's maximum to 3. On small-screen devices a toast warns
     * when any item is of HAIR type.
     */
    private void applyThemeList(List<PlistDataBase> newThemeList, int faceNum) {
        boolean hasHair = false;
        if (themeList == null) {
            themeList = new ArrayList<>();
        } else {
            themeList.clear();
        }
        if (newThemeList != null) {
            themeList.addAll(newThemeList);
        }
        if (faceNum <= 0) {
            faceNum = 3;
        }
        faceEngine.setMaxFaceNum(faceNum);
        cameraKitRenderer.applyEffects(themeList);
        if (themeList != null && DeviceTierUtils.isSmallScreen()) {
            for (PlistDataBase data : themeList) {
                if (data.getPlistDataType() == ARPlistDataType.HAIR) {
                    hasHair = true;
                    break;
                }
            }
            if (hasHair) {
                ToastHelper.show(BaseApplication.getApplication().getString(R.string.selfie_low_machine_toast));
            }
        }
    }

    public static void requestSwitchCamera(OperatingCameraFragment fragment) {
        fragment.createSecurityListener();
    }

    public static ThemeMakeupSelection getMaterialManager(OperatingCameraFragment fragment) {
        return fragment.materialManager;
    }

    public static MakeupTaskLauncher getMakeupCameraHelper(OperatingCameraFragment fragment) {
        return fragment.makeupCameraHelper;
    }

    public static CamProperty.PreviewRatio getPreviewRatio(OperatingCameraFragment fragment) {
        return fragment.previewRatio;
    }

    /**
     * Runs on a shutter press or the confirm key. It stops without storage permission or while
     * handleBackPressed is true, which includes an earlier press in this resume; with an open
     * camera it sets the guard flag and mirrors the effect renderer.
     */
    private void createCamera() {
        boolean isAuthorized = checkStoragePermission();
        if (!isAuthorized) {
            return;
        }
        if (handleBackPressed()) {
            return;
        }
        if (camera != null) {
            faceDetectionEnabled = true;
            effectRenderer.setMirrored(true);
        }
    }

    /**
     * Asks for the facing opposite to the open one (front open gives BACK_FACING) on the selector
     * created in getCameraSize, then switches; both cameraKit and camera must already exist.
     */
    private void createSecurityListener() {
        String facing = camera.isFrontCameraOpened() ? "BACK_FACING" : "FRONT_FACING";
        cameraKit.setFacing(facing);
        camera.switchCamera();
    }

    @Override
    public void onLoadStart() {
        showLoadingDialog2(false, false);
    }

    @Override
    public void onLoadEnd() {
        dismissLoadingDialog2();
    }

    @Override
    public void onPrepare() {
        // getCameraSize reads previewRatio for its size config and the zoom callback reads its max
        // render size, so it is assigned before the base preparation continues.
        previewRatio = CamProperty.PreviewRatio.FULL_SCREEN;
        super.onPrepare();
    }

    @Override
    public void configureCamera(MTCamera.Builder params) {
        // Detection runs from the first frame on, before the AR controller and detectors are built.
        effectRenderer.getInput().setSkipFirstFrame(false);
        // The controller is built before initCameraComponents because SkinToneAdjuster takes its
        // editor, and getEffectParts later reads its output.
        cameraKitRenderer = new ArEffectController(params, getContext(), true, null, DefaultConfigProvider.INSTANCE);
        initCameraComponents(params);
    }

    private void initCameraComponents(MTCamera.Builder params) {
        // The face detector is kept in a field so applyThemeList can set its maximum face count;
        // the three detectors are registered together as one provider component, and face and skin
        // analysis are tied to the AR controller's editor.
        faceEngine = new FaceDetector(8, 12582913L);
        SegmentDetector segmentDetector = new SegmentDetector(1, 5L);
        segmentDetector.setEnabled(true);
        SkinDetector skinDetector = new SkinDetector(0L);
        new SkinToneAdjuster(new FaceSkinAnalyzer(faceEngine, skinDetector), cameraKitRenderer.getEditor());
        params.addComponent(new AiEngineDetectProvider(faceEngine, segmentDetector, skinDetector));
    }

    @Override
    public void onEffectLoaded(ThemeMakeupSelection selection) {
        // A selection without a parse result is ignored.
        ResolveResult parseResult = selection.getResult();
        if (parseResult == null) {
            return;
        }
        // The parser raises this flag only when materials were lost (MaterialParser.parse).
        boolean failed = parseResult.isSuccess();

        // On this branch the manager is emptied, the theme list is reset through the business
        // fragment, and the AR controller gets an empty list with the default three faces.
        if (failed) {
            materialManager.clear();
            ToastHelper.showRes(R.string.beauty_material_lost);
            businessFragment.selectTheme(selection.getMakeup());
            applyThemeList(null, 3);
        } else {
            List<PlistDataBase> list = parseResult.getItems();
            applyThemeList(list, selection.getFaceCount());
        }
    }

    @Override
    public void onMaterialLoaded(MaterialSelection selection) {
    }

    @Override
    public void openUrl(String url) {
        CommonWebViewExtra extra = new CommonWebViewExtra();
        extra.mUrl = url;
        extra.mTitle = getString(R.string.set_permission_title);
        AppModuleRouter.startCommonWebActivity(getActivity(), extra);
    }

    @Override
    public MTCamera.ParamsProvider getCameraSize() {
        // Facing is front when CameraSupport.isCameraEnabled returns true, otherwise back; the
        // selector is kept in cameraKit so later switches can change its facing.
        String facing = CameraSupport.isCameraEnabled() ? "FRONT_FACING" : "BACK_FACING";
        cameraKit = new PreviewSizeSelector(facing, previewRatio.getCameraSizeConfig());
        cameraKit.setCallback(new PreviewSizeSelector.PreviewSizeCallback() {
            @Override
            public void onSizeSelected(MTCamera.PreviewSize cameraSize) {
                // Zoom is the max render height divided by the chosen preview height, capped at 1:
                // 1280 over 1920 gives about 0.67, while 1280 over 720 is capped to 1. A null size
                // keeps 1.
                float zoomRatio = 1.0F;
                if (cameraSize != null) {
                    zoomRatio = Math.min(1.0F,
                            (float) getPreviewRatio(OperatingCameraFragment.this).getMaxRenderSize().height / cameraSize.height);
                }
                getCameraKitRenderer(OperatingCameraFragment.this).setZoom(zoomRatio);
            }
        });
        return cameraKit;
    }

    @Override
    public FrameRenderer[] getEffectParts() {
        // Beauty output comes first, then the AR controller's; cameraKitRenderer is read here, so
        // configureCamera must have run before this.
        return new FrameRenderer[]{beautyEffect.getOutput(), cameraKitRenderer.getOutput()};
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
        return LayoutRes.operating_camera_fragment;
    }

    @Override
    public boolean handleBackPressed() {
        // Also reports handled while the guard flag is set, so back presses are swallowed until
        // onResume clears it.
        return super.handleBackPressed() || faceDetectionEnabled;
    }

    @Override
    public void onKeyConfirm() {
        createCamera();
    }

    @Override
    public CameraInputController.FrameCallback getRendererListener() {
        return cameraListener2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ToastHelper.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag here lets capture work again after returning, for example from the
        // save screen.
        faceDetectionEnabled = false;
    }
}
