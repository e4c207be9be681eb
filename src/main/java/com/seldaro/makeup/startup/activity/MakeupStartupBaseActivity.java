/*
 * Runs the app's launch screen: it reads the launch intent into a scheme extra, and an internal
 * scheme link is opened at once without the rest of the flow. Otherwise it shows the startup
 * layout and, after the privacy statement has been accepted, walks a chain: upgrade housekeeping,
 * an optional permission explanation and request, a one-time PreloadTask cleanup, and then
 * finishStartupInit, which hands work to StartupPresenter. The presenter receives this activity as
 * its StartupContract.View, and syncSettingsThenProceed, skipToNext and openExternalUrl are how
 * the flow resumes from it. syncSettingsThenProceed runs InitTask, whose result picks a
 * deferred-link fetch or navigateToNextPage, which shows a startup ad or opens MainActivity or the
 * scheme. A FinishEvent posted on the default EventBus closes the page.
 */
package com.seldaro.makeup.startup.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.seldaro.business.ads.core.AdsManager;
import com.seldaro.business.ads.core.callback.MtbStartupAdCallback;
import com.seldaro.library.analytics.AnalyticsAgent;
import com.seldaro.library.analytics.Teemo;
import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.aspect.LocaleManager;
import com.seldaro.library.util.bitmap.BitmapUtil;
import com.seldaro.library.util.storage.FileUtils;
import com.evririo.main.MainActivity;
import com.seldaro.makeup.home.data.HomeDataManager;
import com.seldaro.makeup.home.util.HomeUtil;
import com.seldaro.makeup.push.innerpush.InnerPushManager;
import com.seldaro.makeup.push.outerpush.OuterPushManager;
import com.seldaro.makeup.setting.api.SettingRequester;
import com.seldaro.makeup.settings.AppVersionManager;
import com.seldaro.makeup.settings.MakeupPrefs;
import com.seldaro.makeup.settings.NoMediaUtil;
import com.seldaro.makeup.startup.ad.AdCallback;
import com.seldaro.makeup.startup.ad.StartupAdManager;
import com.seldaro.makeup.startup.bean.PermissionBean;
import com.seldaro.makeup.startup.data.SchemeExtra;
import com.seldaro.makeup.startup.widget.PermissionAlertDialog;
import com.seldaro.makeupaccount.manager.AccountManager;
import com.seldaro.makeupaccount.sync.AccountSyncHelper;
import com.seldaro.makeupbusiness.NoOpAdHelper;
import com.seldaro.makeupcamera.util.CameraPrefs;
import com.seldaro.makeupcore.analytics.FirebaseTracker;
import com.seldaro.makeupcore.config.ConfigManager;
import com.seldaro.makeupcore.config.FeedbackPrefs;
import com.seldaro.makeupcore.dialog.LottieProgressDialog;
import com.seldaro.makeupcore.location.LocationChecker;
import com.seldaro.makeupcore.modular.router.AlbumModuleRouter;
import com.seldaro.makeupcore.modular.router.TryMakeupModuleRouter;
import com.seldaro.makeupcore.modular.router.UserCenterModuleRouter;
import com.seldaro.makeupcore.util.ActivityUtils;
import com.seldaro.makeupcore.util.ExecutorUtil;
import com.seldaro.makeupcore.util.PathConfig;
import com.seldaro.makeupcore.util.PrivacyPrefs;
import com.seldaro.makeupcore.util.PrivacySettings;
import com.seldaro.makeupcore.util.UpdateChecker;
import com.seldaro.makeupeditor.modelalbum.ModelAlbumManager;
import com.seldaro.makeupeditor.material.local.part.LocalPartSettings;
import com.seldaro.makeupeditor.material.thememakeup.manager.ThemeMakeupManager;
import com.seldaro.usercenter.MTPrivacyDialogActivity;
import com.seldaro.usercenter.cosmeticbag.data.CosmeticBagLoader;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import androidx.core.content.PermissionChecker;
import androidx.core.app.ActivityCompat;

/**
 * 功能:启动页 1.做一些初始化的工作 2.获取推送类型，处理推送(ExternalIntent) 3.展示广告
 */
public abstract class MakeupStartupBaseActivity extends MTPrivacyDialogActivity
        implements StartupContract.View {

    private static final String TAG = "MakeupStartupBaseActivity";

    /**
     * Compared against the value returned by AppVersionManager.checkUpgrade. 1 can route through
     * the deferred-link fetch and straight to MainActivity. 2 triggers upgrade housekeeping and an
     * ad before home.
     */
    private static final int TYPE_LAUNCH_NORMAL = 0;
    private static final int TYPE_LAUNCH_PUSH = 1;
    private static final int TYPE_LAUNCH_UPDATE = 2;

    private StartupPresenter mPresenter;
    /**
     * Kept so that onDestroy can cancel a still-running init task.
     */
    private AsyncTask mInitTask;
    /**
     * Built lazily on the first showLoadingDialog and reused after that.
     */
    private Dialog mLoadingDialog;

    /**
     * Maps each checked permission to whether it was already granted; isPermissionMissing fills
     * it. Every key, granted or not, is passed to the system request.
     */
    private Map<String, Boolean> requestPermissions = new HashMap<>(8);
    private int launchType = TYPE_LAUNCH_NORMAL;
    /**
     * Makes proceedAfterStartup start the ad path at most once per activity instance.
     */
    private boolean adRequested = false;
    /**
     * Null when the presenter finds no scheme in the intent; hasOuterEntry, isExternalEntry and
     * navigation all branch on it.
     */
    private SchemeExtra mSchemeExtra = null;
    /**
     * Registered in onCreate and unregistered in onDestroy, so FinishEvents are received only
     * while the activity is alive.
     */
    private EventSubscriber mEventSubscriber = new EventSubscriber();

    /**
     * One-time cleanup of caches and preferences. It runs only while AppVersionManager reports the
     * clear has not been done, and afterwards it continues the flow through finishStartupInit.
     */
    public static class PreloadTask extends AsyncTask<Void, Integer, Void> {

        private WeakReference<MakeupStartupBaseActivity> weakActivity;

        public PreloadTask(MakeupStartupBaseActivity activity) {
            weakActivity = new WeakReference<MakeupStartupBaseActivity>(activity);
        }

        @Override
        public void onPreExecute() {
            // Runs on the main thread before doInBackground, so the loading dialog covers the
            // whole cleanup.
            weakActivity.get().showLoadingDialog();
        }

        @Override
        public Void doInBackground(Void... params) {
            // Runs on the executor thread, keeping the cache, push and preference work off the
            // main thread.
            LocalPartSettings.clear();
            ModelAlbumManager.clearCache();
            InnerPushManager.preload();
            OuterPushManager.preload();
            MakeupPrefs.initPrefs();
            CameraPrefs.clearPreferences();
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // The flag is set even when the activity is gone, so the cleanup is not repeated on
            // the next launch.
            AppVersionManager.setHasClearedBelow3000(true);
            MakeupStartupBaseActivity activity = weakActivity.get();
            // The weak reference may already be cleared, or the activity may be finishing; in
            // either case the flow is not resumed.
            if (activity != null && !activity.isFinishing()) {
                activity.hideLoadingDialog();
                activity.finishStartupInit();
            }
        }
    }

    /**
     * Per-launch initialisation. The background half does file, push and preference housekeeping,
     * then calls the presenter's init steps in a fixed order; onPostExecute then chooses how to
     * leave the page.
     */
    public static class InitTask extends AsyncTask<Void, Integer, Void> {

        private WeakReference<MakeupStartupBaseActivity> weakActivity;

        public InitTask(MakeupStartupBaseActivity activity) {
            weakActivity = new WeakReference<MakeupStartupBaseActivity>(activity);
        }

        @Override
        public Void doInBackground(Void... params) {
            // The no-media marker is written before the temp directory under PathConfig is
            // emptied.
            NoMediaUtil.createNoMediaFile();
            // clear temp files
            FileUtils.deleteFileOrDir(FileUtils.makeDir(PathConfig.getTempDir()), false);

            // init inner push
            InnerPushManager.init();
            InnerPushManager.start();

            // The count rises only while it is below 10, so it settles at 10. For example, 9
            // becomes 10 and then stays 10 on later launches.
            if (MakeupPrefs.getStartCount() < 10) {
                MakeupPrefs.setStartCount(MakeupPrefs.getStartCount() + 1);
            }

            CameraPrefs.setNeedFillLight(false);
            MakeupPrefs.setCheckRecommendBox(false);

            // The run time is recorded only while the praise dialog is still due.
            if (com.seldaro.makeupcore.modular.prefs.MakeupPrefs.isNeedShowPariseDialog()) {
                com.seldaro.makeupcore.modular.prefs.MakeupPrefs.setRunAppTime(new Date().getTime());
            }

            // These presenter and manager calls run on the executor thread, not the main thread.
            // All of them are skipped if the activity has gone away.
            MakeupStartupBaseActivity activity = weakActivity.get();
            if (activity != null && !activity.isFinishing()) {
                activity.mPresenter.resetPendingFlags();
                activity.mPresenter.initBusiness();
                activity.mPresenter.prepareNetData();
                activity.mPresenter.checkInnerPush();
                HomeDataManager.getInstance().refresh();
                activity.mPresenter.prepareDeviceData();
                activity.mPresenter.initAdSetting();
                activity.mPresenter.initAnalytics();
                activity.mPresenter.stopLocation();
                activity.mPresenter.initPush();
                activity.mPresenter.showPrivacyDialog(activity);
                activity.mPresenter.resetState();
                activity.mPresenter.relocateIfSimChanged();
                activity.mPresenter.reportDailyActive();
                activity.mPresenter.reportSelfieStats();
                TryMakeupModuleRouter.requestTryMakeupSwitch(false);
                ThemeMakeupManager.getInstance().clearVisited();
                // Collection is turned off for EU countries and on everywhere else, on every
                // launch.
                FirebaseTracker.getInstance().setCollectionEnabled(!LocationChecker.isEuCountry());
                CosmeticBagLoader.load();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            MakeupStartupBaseActivity activity = weakActivity.get();
            if (activity != null && !activity.isFinishing()) {
                // A deferred link is fetched only for push launches outside mainland China on the
                // Google channel; every other case navigates right away.
                if (activity.launchType == TYPE_LAUNCH_PUSH && !LocaleManager.isChineseMainland()
                        && UpdateChecker.isGoogleChannel()) {
                    activity.mPresenter.fetchDeferredLink();
                } else {
                    activity.navigateToNextPage();
                }
            }
        }
    }

    /**
     * A non-static inner class, so it can call this activity's finish(). The MAIN thread mode
     * delivers the event on the main thread.
     */
    public class EventSubscriber {

        private EventSubscriber() {
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(FinishEvent event) {
            if (event != null) {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.applyStatusBar(getWindow());
        EventBus.getDefault().register(mEventSubscriber);
        // The presenter must exist before the intent is parsed, since the parsing is delegated to
        // it.
        mPresenter = new StartupPresenter(this);
        mSchemeExtra = mPresenter.parseSchemeExtra(getIntent());
        // Any scheme turns ads off; onDestroy turns them back on only when NoOpAdHelper is
        // disabled.
        if (mSchemeExtra != null) {
            AdsManager.getInstance().setAdsEnabled(false);
        }
        if (getIntent() != null) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String sourceType = uri.getQueryParameter("source_type");
                // The start source falls back to "0" when source_type is missing or empty. The
                // other three query values are passed as they come, so they may be null.
                Teemo.setStartSource(TextUtils.isEmpty(sourceType) ? "0" : sourceType, uri.getQueryParameter
                        ("origin_app_key"), uri.getQueryParameter("position_id"), uri.getQueryParameter("creative_id"));
            }
        }

        // Computed before the branch because handleLaunchType, navigation and getLaunchType all
        // read it later.
        launchType = AppVersionManager.checkUpgrade(this);
        // Only an internal scheme (present and from neither an outer scheme nor an outer push)
        // skips the layout, privacy and init chain.
        if (mSchemeExtra == null || hasOuterEntry()) {
            setContentView(R.layout.activity_makeup_startup);
            setupChannelIcon();
            if (PrivacyPrefs.isPrivacyShown()) {
                handleLaunchType(launchType);
            } else {
                // The answer comes back through onPrivacyResult, which resumes with
                // handleLaunchType.
                showStatementDialog(getString(R.string.toast_dialog_agree_statement));
            }
        } else {
            Debug.info(TAG, "处理内部协议跳转：" + mSchemeExtra.uri);
            jumpToScheme();
        }
    }

    private void handleLaunchType(int launchType) {
        // Set only here, on every path through handleLaunchType, before any init task runs.
        InnerPushManager.launchedFromPush = launchType == TYPE_LAUNCH_PUSH;
        if (launchType == TYPE_LAUNCH_UPDATE) {
            if (AlbumModuleRouter.checkMeizuMediaGalleryError()) {
                com.seldaro.makeupcore.modular.prefs.MakeupPrefs.clearPicSavePath();
            }

            if (LocationChecker.isEuCountry() && UserCenterModuleRouter.accountIsSessionValid()) {
                // Account sync goes to a background executor so the launch flow is not held up by
                // it.
                ExecutorUtil.execute3(new Runnable() {
                    @Override
                    public void run() {
                        AccountManager.syncAccount();
                        AccountSyncHelper.sync();
                    }
                });
            }
        }
        // Set to whether external storage can be written; finishStartupInit checks it again after
        // any permission prompt.
        AppVersionManager.upgrading =
                PermissionChecker.checkSelfPermission(BaseApplication.getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED;
        // The explanation is shown only when storage write is not granted and the shown flag is
        // set. Clearing the flag stops it on later launches unless something sets it again.
        if (!AppVersionManager.upgrading && PrivacySettings.isPermissionDialogShown()) {
            // 向用户解释申请权限
            showPermissionDialog();
            PrivacySettings.setPermissionDialogShown(false);
        } else {
            startPreloadTask();
        }
    }

    private void setupChannelIcon() {
        ImageView view = findViewById(R.id.iv_startup_channel);
        // A missing or undecodable asset is only logged, which leaves the icon view empty.
        try {
            view.setImageBitmap(BitmapUtil.decodeFromContext(this, "channel/icon_channel.png"));
        } catch (Exception e) {
            Debug.warning(TAG, "assets/channel/icon_channel.png not exist");
        }
        // The config alone decides whether this extra view is shown; otherwise it keeps its layout
        // default.
        if (ConfigManager.getConfig().isChannelIconVisible()) {
            findViewById(2131166734).setVisibility(android.view.View.VISIBLE);
        }
    }

    // 显示权限申请弹窗
    private void showPermissionDialog() {
        // Chinese locales get four explanation rows and others get seven. These rows only explain;
        // the actual request in checkAndRequestPermissions covers three permissions.
        ArrayList<PermissionBean> permissions = new ArrayList<>();
        if (LocaleManager.isChinese()) {
            permissions.add(new PermissionBean(2131100629, getString(R.string.startup_permission_storage_title), getString(R.string.startup_permission_storage_msg)));
            permissions.add(new PermissionBean(2131100626, getString(R.string.startup_permission_camera_title), getString(R.string.startup_permission_camera_msg)));
            permissions.add(new PermissionBean(2131100625, getString(R.string.startup_permission_microphone_title), getString(R.string.startup_permission_microphone_msg)));
            permissions.add(new PermissionBean(2131100627, getString(R.string.startup_permission_phone_title), getString(R.string.startup_permission_phone_msg)));
        } else {
            permissions.add(new PermissionBean(2131100628, getString(R.string.startup_permission_photos_title), getString(R.string.startup_permission_photos_msg)));
            permissions.add(new PermissionBean(2131100629, getString(R.string.startup_permission_storage_title), getString(R.string.startup_permission_storage_msg)));
            permissions.add(new PermissionBean(2131100630, getString(R.string.startup_permission_camera_title), getString(R.string.startup_permission_camera_msg)));
            permissions.add(new PermissionBean(2131100626, getString(R.string.startup_permission_microphone_title), getString(R.string.startup_permission_microphone_msg)));
            permissions.add(new PermissionBean(2131100625, getString(R.string.startup_permission_phone_title), getString(R.string.startup_permission_phone_msg)));
            permissions.add(new PermissionBean(2131100627, getString(R.string.startup_permission_location_title), getString(R.string.startup_permission_location_msg)));
            permissions.add(new PermissionBean(2131100627, getString(R.string.startup_permission_notification_title), getString(R.string.startup_permission_notification_msg)));
        }

        PermissionAlertDialog.Builder builder = new PermissionAlertDialog.Builder(this);
        builder.setTitle(R.string.permission_title);
        builder.setMessage(R.string.permission_desc);
        // The dialog can be neither cancelled nor dismissed by an outside touch, so the confirm
        // button is the only way forward.
        builder.setCanceledOnTouchOutside(false);
        builder.setItems(permissions);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                checkAndRequestPermissions();
            }
        });
        builder.build().show();
    }

    /**
     * Records the outcome in requestPermissions as a side effect. An empty name counts as not
     * missing and is stored as granted.
     */
    private boolean isPermissionMissing(String permission) {
        if (!TextUtils.isEmpty(permission) && PermissionChecker
                .checkSelfPermission(MakeupStartupBaseActivity.this, permission)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions.put(permission, false);
            return true;
        } else {
            requestPermissions.put(permission, true);
            return false;
        }
    }

    /**
     * An exception while checking leaves the remaining flags false. Request code 100 is the one
     * onRequestPermissionsResult uses to resume. For example, with location granted but phone and
     * storage denied, all three keys are requested.
     */
    private void checkAndRequestPermissions() {
        boolean needLocation = false;
        boolean needPhone = false;
        boolean needStorage = false;
        try {
            needLocation = isPermissionMissing(Manifest.permission.ACCESS_COARSE_LOCATION);
            needPhone = isPermissionMissing(Manifest.permission.READ_PHONE_STATE);
            needStorage = isPermissionMissing(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ((needLocation || needPhone || needStorage) && requestPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, requestPermissions.keySet().toArray(new
                    String[requestPermissions.size()]), 100);
        } else {
            // Nothing is missing, so the preload step goes on without a prompt.
            startPreloadTask();
        }
    }

    /**
     * Only the first pass, before the cleared flag is set, runs PreloadTask; later launches go
     * straight to finishStartupInit.
     */
    private void startPreloadTask() {
        if (!AppVersionManager.isHasClearedBelow3000()) {
            new PreloadTask(this).executeOnExecutor(ExecutorUtil.getExecutor());
        } else {
            finishStartupInit();
        }
    }

    private void finishStartupInit() {
        // Checked again because the user may have just answered the permission prompt.
        AppVersionManager.upgrading = PermissionChecker.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        mPresenter.initThirdParty();
        mPresenter.onIdle();
        mPresenter.startLocation();
    }

    private boolean hasOuterEntry() {
        // False when there is no scheme, unlike isExternalEntry, which treats no scheme as
        // external.
        return mSchemeExtra != null && (mSchemeExtra.isFromOuterScheme || mSchemeExtra.isFromOuterPush);
    }

    /**
     * 导航到下个界面
     */
    private void navigateToNextPage() {
        // An update launch with no outer entry shows the ad and then navigates. A push launch with
        // no outer entry opens MainActivity at once and shows an interstitial. A normal launch, or
        // any outer entry, goes to proceedAfterStartup.
        boolean needAd = false;
        if (launchType == TYPE_LAUNCH_UPDATE || launchType == TYPE_LAUNCH_PUSH) {
            needAd = true;
        }
        boolean isPushOpen = hasOuterEntry();

        if (needAd && !isPushOpen) {
            if (launchType == TYPE_LAUNCH_UPDATE) {
                showAdThenNavigate();
            } else {
                MainActivity.start(this, null, true);
                AdsManager.getInstance().showInterstitialAd();
                HomeUtil.setHomeShown(false);
            }
        } else {
            proceedAfterStartup();
        }
    }

    /**
     * With a scheme, the home-shown flag is reset unless this is an update launch, and then the
     * scheme opens. Without one, the ad path starts at most once.
     */
    private void proceedAfterStartup() {
        if (mSchemeExtra != null) {
            if (launchType != TYPE_LAUNCH_UPDATE) {
                HomeUtil.setHomeShown(false);
            }
            jumpToScheme();
        } else {
            if (!adRequested) {
                adRequested = true;
                showAdThenNavigate();
            }
        }
    }

    private void jumpToScheme() {
        if (mSchemeExtra != null) {
            mPresenter.openScheme(this, mSchemeExtra.uri);
        }
    }

    private void showAdThenNavigate() {
        // When NoOpAdHelper is enabled, a splash ad is requested first and the startup ad loads
        // only after it is dismissed. onAdShown does nothing.
        if (NoOpAdHelper.isEnabled()) {
            StartupAdManager.getInstance().requestSplashAd(this, new AdCallback() {
                @Override
                public void onAdShown() {
                }

                @Override
                public void onAdDismissed() {
                    showStartupAd();
                }
            });
        } else {
            showStartupAd();
        }
    }

    private void showStartupAd() {
        // Marked pending before loading; both callbacks clear the startup ad again.
        AdsManager.getInstance().setStartupAdPending(true);

        AdsManager.getInstance().loadStartupAd(MakeupStartupBaseActivity.this,
                MainActivity.class.getName(),
                new MtbStartupAdCallback() {

                    // On success this page only finishes; MainActivity's class name was handed to
                    // loadStartupAd.
                    @Override
                    public void onStartupAdStartSuccess() {
                        AdsManager.getInstance().clearStartupAd();
                        finishActivity();
                    }

                    @Override
                    public void onStartupAdStartFail() {
                        AdsManager.getInstance().clearStartupAd();
                        // The fallback navigation is posted to the main thread, whatever thread
                        // the callback arrives on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MainActivity.start(MakeupStartupBaseActivity.this, null, false);
                                finishActivity();
                            }
                        });
                    }
                });
    }

    private void startInitTask() {
        // The task is started on the shared executor and initModules then runs on the calling
        // thread, so the two overlap.
        mInitTask = new InitTask(this).executeOnExecutor(ExecutorUtil.getExecutor());
        mPresenter.initModules();
    }

    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LottieProgressDialog.Builder(this).setCancelable(false).build();
        }
        mLoadingDialog.show();
    }

    @Override
    public void openExternalUrl(final String url) {
        // An empty or null URL falls back to normal navigation. Otherwise the URL opens in a
        // viewer and this page stays open.
        if (TextUtils.isEmpty(url)) {
            skipToNext();
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPrivacyResult(boolean allAgreed) {
        // Continues the same path taken when privacy was already accepted; allAgreed is used only
        // by the superclass.
        super.onPrivacyResult(allAgreed);
        handleLaunchType(launchType);
    }

    public void hideLoadingDialog() {
        mLoadingDialog.dismiss();
    }

    @Override
    public int getLaunchType() {
        return launchType;
    }

    /**
     * 跳转至下一页面
     */
    @Override
    public void skipToNext() {
        // Posted to the main thread so it can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                navigateToNextPage();
            }
        });
    }

    @Override
    public void syncSettingsThenProceed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When a pass key is stored, settings are fetched first; success clears the
                // test-environment flag. Success and failure both start the init task, and
                // onResult is ignored. With no key, the init task starts at once.
                String secretKey = FeedbackPrefs.getSecretPassKey();
                if (!TextUtils.isEmpty(secretKey)) {
                    SettingRequester.fetchSetting(secretKey, true, new SettingRequester.SettingCallback() {
                        @Override
                        public void onResult(String key) {
                        }

                        @Override
                        public void onSuccess() {
                            FeedbackPrefs.setTestEnvironment(false);
                            startInitTask();
                        }

                        @Override
                        public void onFailure() {
                            startInitTask();
                        }
                    });
                } else {
                    startInitTask();
                }
            }
        });
    }

    /**
     * To finish curr activity
     */
    public void finishActivity() {
        finish();
    }

    /**
     * 无协议入口，或入口是外部协议、外部推送时返回true，用于页面曝光埋点
     */
    public boolean isExternalEntry() {
        // For example, no scheme gives true, an internal scheme gives false, and an outer push
        // gives true.
        return mSchemeExtra == null || mSchemeExtra.isFromOuterScheme || mSchemeExtra.isFromOuterPush;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Debug.info(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" +
                resultCode + "], data = [" + data + "]");
        // Passes the child's result back to this activity's caller, then closes the page.
        setResult(resultCode, data);
        finishActivity();
    }

    @Override
    public void onDestroy() {
        if (null != mInitTask) {
            // Passing true lets the running background work be interrupted.
            mInitTask.cancel(true);
        }
        mInitTask = null;
        super.onDestroy();
        // Called after super.onDestroy, once the task has been cancelled.
        mPresenter.onPostStart();
        EventBus.getDefault().unregister(mEventSubscriber);
        if (!NoOpAdHelper.isEnabled()) {
            AdsManager.getInstance().setAdsEnabled(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so it cannot leave the startup page; other keys get default
        // handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only logs each result; the flow continues whether or not permissions were granted.
        for (int grantResult : grantResults) {
            Debug.error(TAG, "grantResults===" + grantResult);
        }
        for (int i = 0; i < permissions.length; i++) {
            // The grantResults length check guards against a result array shorter than the
            // permissions array.
            if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i]) && grantResults.length > i && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                UserCenterModuleRouter.onRequestPhonePermissions();
            }
        }
        // Only the code used in checkAndRequestPermissions resumes the flow with the preload step.
        if (requestCode == 100) {
            startPreloadTask();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is notified on every resume.
        mPresenter.onPreStart();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Page timing is recorded only for external entries, and onStop applies the same check.
        if (isExternalEntry()) {
            AnalyticsAgent.startPage("startuppage");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isExternalEntry()) {
            AnalyticsAgent.stopPage("startuppage");
        }
    }

}
