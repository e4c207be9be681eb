/*
 * Abstract base for camera fragments that builds an MTCamera and forwards each fragment lifecycle
 * call to it. In onCreate it reads a CameraExtra from the arguments. createCamera then attaches
 * permission, focus, exposure, fps, input, preview and beauty controllers to one builder, lets the
 * subclass configure and size it, and builds the camera. Subclasses supply layouts, camera size,
 * effect renderers, URL opening and the confirm-key action. Security-program results from the
 * permission helper lead to either a generic permission alert or a list dialog whose choice opens
 * a guide URL; these dialogs are dismissed on stop and can be shown again on back press.
 */
package com.seldaro.makeupcamera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.MTCameraCompat;
import com.seldaro.library.camera.MTCameraLayout;
import com.seldaro.library.renderarch.arch.consumer.FrameRenderer;
import com.seldaro.library.renderarch.arch.input.camerainput.FpsManager;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.library.util.aspect.LocaleManager;
import com.seldaro.makeup.library.arcorekit.renderer.impl.rteffect.RtEffectBeautyPart;
import com.seldaro.makeup.library.camerakit.component.BeautyEffectController;
import com.seldaro.makeup.library.camerakit.component.CameraInputController;
import com.seldaro.makeup.library.camerakit.component.CameraPermissionHelper;
import com.seldaro.makeup.library.camerakit.component.FocusController;
import com.seldaro.makeup.library.camerakit.component.FpsAnalyzerController;
import com.seldaro.makeup.library.camerakit.component.PreviewController;
import com.seldaro.makeupcamera.component.ExposureBarController;
import com.seldaro.makeupcamera.dialog.OptionListDialog;
import com.seldaro.makeupcamera.statistics.FpsReporter;
import com.seldaro.makeupcore.activity.MTBaseActivity;
import com.seldaro.makeupcore.config.ConfigManager;
import com.seldaro.makeupcore.dialog.CommonAlertDialog;
import com.seldaro.makeupcore.fragment.BaseFragment;
import com.seldaro.makeupcore.location.LocationChecker;
import com.seldaro.makeupcore.modular.extra.CameraExtra;
import com.seldaro.makeupcore.modular.prefs.MakeupPrefs;
import com.seldaro.makeupcore.util.ListUtils;
import com.seldaro.makeupcore.util.StoragePermissionHelper;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.List;

import androidx.core.content.PermissionChecker;

/**
 * 相机Fragment基类
 *
 */

public abstract class CameraFragmentBase extends BaseFragment {
    /**
     * All controllers below are created in initCameraComponents during onCreate and are null
     * before that.
     */
    public FocusController cameraTouchHelper;
    public ExposureBarController makeupComponent;
    public PreviewController cameraController;
    public FpsAnalyzerController cameraSettings;
    public CameraInputController effectRenderer;
    public BeautyEffectController beautyEffect;
    public MTCameraLayout cameraLayout;
    /**
     * Starts as the screen height and is then kept equal to the root view's laid-out height by the
     * listener added in onViewCreated.
     */
    public int previewHeight;
    public int previewWidth;
    public MTCamera camera;
    public MTCamera.CameraDevice2 cameraListener;
    public StoragePermissionHelper permissionHelper;
    public CameraExtra extra;
    public CameraPermissionHelper permissionChecker;
    /**
     * Read from MakeupPrefs in onCreate; while false, showSecurityDialog does nothing.
     */
    private boolean securityCheckEnabled;
    private CommonAlertDialog permissionDialog;
    private OptionListDialog securityDialog;

    /**
     * The raw List is passed straight on, so callers must supply MTCamera.SecurityProgram elements
     * or null.
     */
    public static void notifySecurityPrograms(CameraFragmentBase fragment, List securityPrograms) {
        fragment.showSecurityDialog(securityPrograms);
    }

    /**
     * Returns early when checks are disabled or the activity is gone or finishing, so no dialog is
     * tied to a dead window.
     */
    private void showSecurityDialog(final List<MTCamera.SecurityProgram> programs) {
        if (!securityCheckEnabled) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogInterface.OnDismissListener listener = getDismissListener();
        // A null or empty list shows the generic permission alert. It is built only once and
        // reused, and the current dismiss listener is attached again each time.
        if (ListUtils.isNullOrEmpty(programs)) {
            // No programs, just show common alert dialog.
            if (permissionDialog == null) {
                permissionDialog = new CommonAlertDialog.Builder(activity).setIcon(
                        R.drawable.dialog_icon_warn).setTitle(
                        R.string.set_permission).setMessage(
                        R.string.set_permission_tip2).setPositiveButton(
                        R.string.alert_know, null).setCanceledOnTouchOutside(false).create();
            }
            permissionDialog.setOnDismissListener(listener);
            permissionDialog.show();
            return;
        }
        // Parse names and store in a String array.
        int size = programs.size();
        String[] names = new String[size];
        for (int i = 0; i < size; i++) {
            names[i] = programs.get(i).getName();
        }
        // Show security dialog with all the supported programs.
        if (securityDialog == null) {
            securityDialog = new OptionListDialog.Builder(activity).setOptions(
                    names).setListener(new OptionListDialog.OptionListener() {
                @Override
                public void onOptionSelected(int position) {
                    // Any failure to build or open the guide URL is logged and the dialog choice
                    // is otherwise ignored.
                    try {
                        String url = MTCameraCompat.getPermissionGuideUrl(
                                "makeup", programs.get(
                                        position));
                        Debug.error(">>>permission url = " + url);
                        openUrl(url);
                    } catch (Exception e) {
                        Debug.error(e);
                    }
                }
            }).build();
        }
        securityDialog.setOnDismissListener(listener);
        securityDialog.show();
    }

    /**
     * Order matters: the input controller takes the fps analyzer from cameraSettings, and the
     * preview controller takes the input from effectRenderer, so each must exist before the next
     * is built.
     */
    private void initCameraComponents(MTCamera.Builder builder) {
        final Context context = getContext();
        permissionChecker = new CameraPermissionHelper(builder);
        permissionChecker.addListener(createSecurityListener());
        //touch focus init
        cameraTouchHelper = new FocusController(builder, getSurfaceId(), context);
        makeupComponent = new ExposureBarController(builder);
        boolean isForTester = ConfigManager.isForTester();
        FpsManager.FpsCallback inputCallback = getCameraInputCallback();
        // Frame statistics are collected only when a subclass supplies an input callback and
        // FpsReporter is not yet done.
        boolean statsEnabled = inputCallback != null && !FpsReporter.getInstance().isDone();
        cameraSettings = new FpsAnalyzerController(isForTester, statsEnabled, inputCallback);
        effectRenderer = new CameraInputController(builder, getRendererListener(),
                cameraSettings.getAnalyzer());
        cameraController = new PreviewController(builder, this, getCameraLayoutId(), effectRenderer.getInput());
        beautyEffect = new BeautyEffectController(builder, context);
        beautyEffect.setPartEnabled(RtEffectBeautyPart.BLUR, true);
        beautyEffect.setPartEnabled(RtEffectBeautyPart.FACE_COLOR, true);
        // Blur intensity is 0.45 when LocationChecker.isAsiaLocation2() is true and 0.4 otherwise;
        // face colour is fixed at 0.6.
        float blurRatio = LocationChecker.isAsiaLocation2() ? 0.45f : 0.4f;
        beautyEffect.setPartIntensity(RtEffectBeautyPart.BLUR, blurRatio);
        beautyEffect.setPartIntensity(RtEffectBeautyPart.FACE_COLOR, 0.6f);
        permissionHelper = new StoragePermissionHelper(this, null);
    }

    /**
     * Stores the extra under the class's simple name, the same key initArguments reads back.
     */
    public static Bundle createArguments(CameraExtra extra) {
        Bundle args = new Bundle();
        args.putParcelable(CameraExtra.class.getSimpleName(), extra);
        return args;
    }

    public void onPrepare() {
    }

    /**
     * Components are attached before configureCamera so the subclass sees a fully equipped
     * builder. setFilters runs after initCameraComponents, because effectRenderer only exists from
     * that point.
     */
    private MTCamera createCamera() {
        boolean isForTester = ConfigManager.isForTester();
        MTCamera.Builder builder = new MTCamera.Builder(this);
        builder.setDebugMode(isForTester);
        builder.setDebugLog(isForTester);
        initCameraComponents(builder);
        configureCamera(builder);
        builder.setCameraSize(getCameraSize());
        effectRenderer.setFilters(getEffectParts());
        builder.setSecurityPrograms(R.xml.mtcamera_security_programs);
        return builder.build();
    }

    private CameraPermissionHelper.SecurityProgramListener createSecurityListener() {
        return new CameraPermissionHelper.SecurityProgramListener() {

            // Only mainland-China locales pass the program list on; elsewhere null is passed,
            // which always produces the generic alert.
            @Override
            public void onProgramsReady(List<MTCamera.SecurityProgram> securityList) {
                if (LocaleManager.isChineseMainland()) {
                    notifySecurityPrograms(CameraFragmentBase.this, securityList);
                } else {
                    notifySecurityPrograms(CameraFragmentBase.this, null);
                }
            }
        };
    }

    /**
     * When the permission helper reports granted, this shows the alert if it was ever built, or
     * else the security dialog, and returns true even if neither exists, so the back press is
     * consumed.
     */
    private boolean showPendingDialog() {
        if (permissionChecker.isGranted()) {
            // Show common alert dialog.
            if (permissionDialog != null) {
                permissionDialog.show();
            }
            // Show equipment specific dialog.
            else if (securityDialog != null) {
                securityDialog.show();
            }
            return true;
        }
        return false;
    }

    /**
     * Called from onStop so that no dialog outlives the visible fragment.
     */
    private void dismissDialogs() {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        if (securityDialog != null) {
            securityDialog.dismiss();
        }
    }

    public DialogInterface.OnDismissListener getDismissListener() {
        return null;
    }

    public CameraInputController.FrameCallback getRendererListener() {
        return null;
    }

    public abstract void configureCamera(MTCamera.Builder camera);

    public abstract void openUrl(String url);

    public FpsManager.FpsCallback getCameraInputCallback() {
        return null;
    }

    // 获取自定义的按键事件
    public boolean onCustomKeyEvent(KeyEvent event) {
        return false;
    }

    public boolean shouldShowPreview() {
        return false;
    }

    // 相机是否忙（切换、拍照中）
    public boolean isBusy() {
        // False until the camera has been created in onCreate.
        return camera != null && camera.isCameraBusy();
    }

    // 返回是否需要相机权限检查
    public abstract boolean needsPermissionCheck();

    public abstract MTCamera.ParamsProvider getCameraSize();

    /**
     * Runs before super.onCreate, so extra is set before any other setup; onPrepare is the
     * subclass hook that follows.
     */
    public void initArguments(Bundle savedInstanceState) {
        setExtra(getArguments() != null ? (CameraExtra) getArguments().getParcelable(
                CameraExtra.class.getSimpleName()) : null);
        onPrepare();
    }

    /**
     * A null extra is replaced with a default CameraExtra, so extra is never null after this call.
     */
    public void setExtra(CameraExtra extra) {
        this.extra = extra;
        if (extra == null) {
            this.extra = new CameraExtra();
        }
    }

    /**
     * If the subclass handles the key itself, this returns false. The listed keys are consumed on
     * both down and up, but onKeyConfirm runs only on ACTION_UP and not when isRapidRepeat(500)
     * reports a repeat.
     */
    public boolean handleKeyUp(KeyEvent event) {
        if (onCustomKeyEvent(event)) {
            return false;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_DPAD_CENTER: // confirm
            case KeyEvent.KEYCODE_ENTER:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (MTBaseActivity.isRapidRepeat(500)) {
                        return true;
                    }
                    onKeyConfirm();
                }
                return true;
        }
        return false;
    }

    public abstract FrameRenderer[] getEffectParts();

    // 获取相机布局id
    public abstract int getCameraLayoutId();

    public abstract int getSurfaceId();

    public abstract int getLayoutId();

    // used to handle the return key
    public boolean handleBackPressed() {
        // A pending dialog takes priority; otherwise the camera decides whether it consumes the
        // back press.
        return showPendingDialog() || camera.onBackPressed();
    }

    // 确认按键回调
    public abstract void onKeyConfirm();

    /**
     * Returns false and starts a storage permission request when WRITE_EXTERNAL_STORAGE is not
     * granted; callers should retry after the permission result.
     */
    public boolean checkStoragePermission() {
        if (PermissionChecker.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 没有存储权限
            permissionHelper.requestStoragePermission();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initArguments(savedInstanceState);
        super.onCreate(savedInstanceState);
        previewHeight = DensityUtil.getScreenHeight();
        previewWidth = DensityUtil.getScreenWidth();
        // The camera is created here, so every lifecycle forwarder below assumes onCreate has
        // already run.
        camera = createCamera();
        camera.onCreate(savedInstanceState);
        securityCheckEnabled = MakeupPrefs.isCameraPermissionShow();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        camera.onDestroy();
    }

    @Override
    public void onPause() {
        // The camera is paused before the fragment's own pause, the reverse of onResume.
        camera.onPause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result goes to the camera first and then to the storage helper, so both get a chance
        // to react to the same request code.
        camera.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        camera.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        camera.onSaveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        camera.onStart();
        // Permission is requested on every start when the subclass asks for it, after the camera
        // has started.
        if (needsPermissionCheck()) {
            permissionChecker.requestPermission(this);
        }
    }

    public void onPreviewHeightChanged(int height) {
    }

    @Override
    public void onStop() {
        super.onStop();
        camera.onStop();
        dismissDialogs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        camera.onViewCreated(view, savedInstanceState);
        cameraLayout = (MTCameraLayout) view.findViewById(getCameraLayoutId());
        // For example, on a 2340-pixel-high screen where the root lays out at 2200, previewHeight
        // becomes 2200 and onPreviewHeightChanged(2200) fires once; later layouts at the same
        // height do nothing.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int height = bottom - top;
                if (height != previewHeight) {
                    previewHeight = height;
                    onPreviewHeightChanged(height);
                }
            }
        });
    }
}
