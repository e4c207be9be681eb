/*
 * Exposes static entry points, each marked @ExportedMethod, through which other modules reach this
 * app's screens, downloads, preferences and resources without naming the classes behind them. Each
 * method either forwards to one app class or returns a fixed value. Those classes are the web view
 * and camera activities, DownloadService, StartupAdManager, AppVersionManager, ABTestHelper and
 * MakeupPrefs. No state is kept here, so the methods can be called in any order.
 */
package com.seldaro.makeup.modular;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.evririo.main.MainActivity;
import com.seldaro.library.application.BaseApplication;
import com.seldaro.makeup.camera.normal.NormalCameraActivity;
import com.seldaro.makeup.common.webview.MakeupCommonWebViewActivity;
import com.seldaro.makeup.service.download.DownloadService;
import com.seldaro.makeup.settings.AppVersionManager;
import com.seldaro.makeup.settings.MakeupPrefs;
import com.seldaro.makeup.startup.ad.StartupAdManager;
import com.seldaro.makeupcore.abtest.ABTestHelper;
import com.seldaro.makeupcore.dialog.CommonAlertDialog;
import com.seldaro.makeupcore.modular.extra.CameraExtra;
import com.seldaro.makeupcore.modular.extra.HomeExtra;
import com.seldaro.makeupcore.webview.CommonWebViewExtra;
import com.seldaro.modular.annotation.ExportedMethod;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

public class AppModule {

    @ExportedMethod
    public static void startCommonWebViewActivity(Activity activity, CommonWebViewExtra extra){
        // Builds the intent through the web view activity's own factory, so the extra is packed
        // the same way as in getCommonWebIntent, then launches it from the caller's activity.
        activity.startActivity(MakeupCommonWebViewActivity.createIntent(activity,extra));
    }

    @ExportedMethod
    public static void download(Context context, String url, String savePath, boolean isNeedChecked) {
        // Passes version -1, so the finished task in DownloadService sends no completion broadcast
        // and only opens the file. isNeedChecked becomes the flag that decides whether a duplicate
        // URL shows a toast. An empty savePath is stopped with a toast before any service starts.
        DownloadService.startDownloadChecked(context, url, -1, savePath,isNeedChecked);
    }

    @ExportedMethod
    public static Intent getCommonWebIntent(Context baseActivity, CommonWebViewExtra extra) {
        return MakeupCommonWebViewActivity.createIntent(baseActivity, extra);
    }

    @ExportedMethod
    public static void startNormalCamera(Activity activity, CameraExtra cameraExtra, boolean startFromHomeFragment, int requestCode) {
        NormalCameraActivity.start(activity, cameraExtra, startFromHomeFragment, requestCode);
    }

    @ExportedMethod
    public static Intent getHomeIntent(Activity activity, HomeExtra homeExtra) {
        // Returns an intent for MainActivity without starting it, leaving flags and the launch to
        // the caller.
        return new Intent(activity, MainActivity.class);
    }

    @ExportedMethod
    public static int getHomeSelfieBtnSize() {
        // Reads the dimension in pixels from the application's resources, so the value follows the
        // current screen density.
        return BaseApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.makeup_home_selfie_size);
    }

    @ExportedMethod
    public static float getHomeSelfieIconEnlargeScale() {
        // Because isHalloween returns false, this evaluates to 1.5, which matches the x1_5 icon
        // returned by getHomeSelfieIconRes.
        return AppModule.isHalloween() ? 1f : 1.5f;
    }

    @ExportedMethod
    public static boolean isHalloween() {
        return false;
    }

    @ExportedMethod
    public static void showHotAd(Activity activity) {
        // Delegates to the shared StartupAdManager instance, asking it to show its cached ad over
        // the given activity.
        StartupAdManager.getInstance().showCachedAd(activity);
    }

    @ExportedMethod
    public static String readDeviceToken(Application appContext) {
        return "";
    }

    @ExportedMethod
    public static void registerPush(long appUserId) {
    }

    @ExportedMethod
    public static void unbindPush() {
    }

    @ExportedMethod
    public static CommonAlertDialog showUpdateDialog(final Activity activity, final String downloadPath, final String obbPath) {
        return null;
    }

    @ExportedMethod
    public static CommonAlertDialog showUpdateDialog(final Activity activity, String apk_path) {
        return null;
    }

    @ExportedMethod
    public static boolean isUpdateUser() {
        return AppVersionManager.isUpdateUser();
    }

    @ExportedMethod
    public static void updateABTestingCode() {
        // Updating the A/B testing code is done by resetting ABTestHelper.
        ABTestHelper.reset();
    }

    @ExportedMethod
    public static void setIsShowGuidePage(boolean isShowGuidePage) {
        MakeupPrefs.setShowGuidePage(isShowGuidePage);
    }

    @ExportedMethod
    public static Boolean getIsShowGuidePage() {
        // Boxes the stored preference into a Boolean for callers of the exported API.
        return MakeupPrefs.isShowGuidePage();
    }

    @ExportedMethod
    public static int getHomeSelfieIconRes() {
        return R.drawable.home_icon_selfie_x1_5;
    }

    @ExportedMethod
    public static void startMainActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    @ExportedMethod
    public static void startMainActivity(Activity activity, HomeExtra extra, boolean needGoToCamera) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
