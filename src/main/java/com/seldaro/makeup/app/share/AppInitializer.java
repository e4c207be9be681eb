/*
 * Sets up the app's libraries and services at startup through the three Initializer hooks.
 * initLibraries prepares the context provider and the core application, and initBeans opens the
 * makeup database and logs any failure. initApp runs a fixed sequence of SDK setups, and cloud
 * services start only when the user's privacy consent allows it. In initAdsAndShare one
 * ShareDelegateRegistry is shared by the web share callback and the web activity lifecycle
 * callback. A delegate is created when a web activity is created, used for shares, new intents and
 * activity results, and released when that activity is destroyed.
 */
package com.seldaro.makeup.app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.seldaro.business.ads.meitu.MtbAdSetting;
import com.seldaro.business.ads.meitu.callback.DownloadCallback;
import com.seldaro.core.MteApplication;
import com.seldaro.library.analytics.AnalyticsAgent;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.net.NetworkUtil;
import com.seldaro.makeup.api.dataanalysis.BannerDeserializer;
import com.seldaro.makeup.api.dataanalysis.MainPopDeserializer;
import com.seldaro.makeup.app.MainApplication;
import com.seldaro.makeup.app.init.Initializer;
import com.seldaro.makeup.library.arcorekit.ContextProvider;
import com.seldaro.makeup.service.download.DownloadService;
import com.seldaro.makeupbusiness.AdManager;
import com.seldaro.makeupbusiness.NoOpAdHelper;
import com.seldaro.makeupbusiness.ShareChannelNames;
import com.seldaro.makeupcore.analytics.CompositeTracker;
import com.seldaro.makeupcore.analytics.FirebaseTracker;
import com.seldaro.makeupcore.analytics.TeemoTracker;
import com.seldaro.makeupcore.bean.BannerResultEntity;
import com.seldaro.makeupcore.bean.MainPopBean;
import com.seldaro.makeupcore.bean.MakeupDbManager;
import com.seldaro.makeupcore.config.ConfigManager;
import com.seldaro.makeupcore.config.EventDispatcher;
import com.seldaro.makeupcore.modular.router.SelfieModuleRouter;
import com.seldaro.makeupcore.modular.router.UserCenterModuleRouter;
import com.seldaro.makeupcore.protocol.mtscript.MTScriptExecutor;
import com.seldaro.makeupcore.protocol.mtscript.ScriptContext;
import com.seldaro.makeupcore.util.CrashReporter;
import com.seldaro.makeupcore.util.DeviceTierUtils;
import com.seldaro.makeupcore.util.ExecutorUtil;
import com.seldaro.makeupcore.util.PrivacySettings;
import com.seldaro.makeupcore.util.StoragePaths;
import com.seldaro.makeupcore.util.UpdateChecker;
import com.seldaro.makeupcore.util.VersionInfo;
import com.seldaro.makeupcore.widget.toast.ToastHelper;
import com.seldaro.makeupeditor.util.CloudPictureCollectionUtil;
import com.seldaro.makeupshare.ShareSdkManager;
import com.seldaro.makeupshare.api.ShareOnlineBean;
import com.seldaro.makeupshare.api.SharePlatformDeserializer;
import com.seldaro.mtcpweb.manager.SDKCallbackManager;
import com.seldaro.mtcpweb.manager.callback.ShareCallback;
import com.seldaro.mtcpweb.manager.callback.WebActivityLifecycleCallback;
import com.seldaro.mtcpweb.share.ShareParams;
import com.seldaro.pushkit.sdk.MeituPush;
import com.seldaro.webview.core.CommonWebView;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import makeup.image.request.config.ImageLoadConfig;

import com.google.gson.GsonBuilder;

import unnamed.AppUtils;

public class AppInitializer implements Initializer {

    /**
     * Third user-center step in initApp, after the account and wallet steps and before payment.
     */
    private void lateInitUserCenter() {
        UserCenterModuleRouter.initMTCPWeb();
    }

    /**
     * Last user-center step in initApp, after the account, wallet and web steps.
     */
    private void finishInitUserCenter() {
        UserCenterModuleRouter.initPayment();
    }

    private void initPush() {
        // The second argument is the drawable the push notifications show as their small icon.
        MeituPush.initContextAndSmallIcon(MainApplication.getApplication(), R.drawable.app_logo_shape);
    }

    /**
     * Does two things: it queues DeviceTierUtils.checkDeviceLevel as a Runnable through
     * ExecutorUtil.execute3, then installs the listener that adds the Gson type adapters.
     */
    private void initDeserializers() {
        ExecutorUtil.execute3(new Runnable() {
            @Override
            public void run() {
                DeviceTierUtils.checkDeviceLevel();
            }
        });
        // Register the custom JSON deserializers
        EventDispatcher.setListener(new EventDispatcher.Listener() {
            // Each GsonBuilder handed to this listener gets adapters for MainPopBean,
            // ShareOnlineBean and BannerResultEntity, so Gson instances built from it parse those
            // types with these deserializers.
            @Override
            public void onEvent(GsonBuilder builder) {
                builder.registerTypeAdapter(MainPopBean.class, new MainPopDeserializer());
                builder.registerTypeAdapter(ShareOnlineBean.class, new SharePlatformDeserializer());
                builder.registerTypeAdapter(BannerResultEntity.class, new BannerDeserializer());
            }
        });
    }

    private void initImageRequest() {
        ImageLoadConfig.setFailureDrawable(R.drawable.make_full_screen_load_failure_bg);
    }

    /**
     * Called from initApp only when PrivacySettings.isUserPrivacyAllowed() is true, so this method
     * does not start the data SDK, cloud picture collection or crash reporting before the user
     * consents.
     */
    private void initCloudServices() {
        initDataSdk();
        initCloudPictures();
        CrashReporter.initCrashReport();
    }

    private void initDataSdk() {
        NoOpAdHelper.init();
    }

    private void initModularSdk() {
        SelfieModuleRouter.initDeviceAdapt();
    }

    /**
     * Builds the ad configuration and registers the web share callbacks; every callback below
     * reads the same final registry captured by the anonymous classes.
     */
    private void initAdsAndShare() {
        final ShareDelegateRegistry shareDelegateRegistry = new ShareDelegateRegistry();

        MtbAdSetting.Config.Builder splashBuilder = AdManager.createSettingBuilder();
        splashBuilder.setShareChannelNames(ShareChannelNames.getInstance().getShareItemNames())
                .setDownloadCallback(new DownloadCallback() {
                    @Override
                    public void onDownload(Context context, String packageName, Uri uri) {
                        // Offline, it shows the Wi-Fi toast and stops. Online, a Google channel
                        // build opens the store page for packageName, and any other build
                        // downloads the package into StoragePaths.downloadDir.
                        if (!NetworkUtil.isConnected(context)) {
                            ToastHelper.showRes(R.string.download_need_wifi);
                            return;
                        }
                        if (UpdateChecker.isGoogleChannel()) {
                            AppUtils.openPlayStore(context, packageName);
                        } else {
                            DownloadService.startDownloadDefault(context, packageName, StoragePaths.downloadDir);
                        }
                    }
                });

        //初始分享 webview
        SDKCallbackManager.getInstance().setShareCallback(new ShareCallback() {

            @Override
            public void onShare(Context context, ShareParams shareParams) {
                // The registry only holds activities seen by the lifecycle onCreate callback
                // below; for any other context the lookup returns null and the share request is
                // dropped.
                ShareDelegate shareDelegate = shareDelegateRegistry.get((Activity) context);
                if (shareDelegate != null) {
                    shareDelegate.share(shareParams);
                }
            }

            @Override
            public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {

            }

            @Override
            public void onActivityNewIntent(Context context, Intent intent) {

            }

            @Override
            public void onActivityDestory(Context v) {

            }
        });
        // These lifecycle hooks keep the registry in step with web activities: onCreate adds a
        // delegate, onActivityNewIntent and onActivityResult forward to it, and onDestroy removes
        // it.
        SDKCallbackManager.getInstance().addWebActivityLifecycleCallback(new WebActivityLifecycleCallback() {
            @Override
            public void onActivityNewIntent(Activity activity, Intent intent) {
                ShareDelegate shareDelegate = shareDelegateRegistry.get(activity);
                if (shareDelegate != null) {
                    shareDelegate.handleNewIntent(intent);
                }
            }

            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                ShareDelegate shareDelegate = shareDelegateRegistry.get(activity);
                if (shareDelegate != null) {
                    shareDelegate.handleActivityResult(requestCode, resultCode, data);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onDestroy(Activity activity) {
                // Removing the entry releases the delegate's dialog and drops the map's reference
                // to the activity, so the registry does not keep a destroyed activity alive.
                shareDelegateRegistry.remove(activity);
            }

            @Override
            public void onPause(Activity activity) {

            }

            @Override
            public void onResume(Activity activity) {

            }

            @Override
            public void onStart(Activity activity) {

            }

            @Override
            public void onStop(Activity activity) {

            }

            @Override
            public void onCreate(Activity activity, Bundle savedInstanceState) {
                // Creates and attaches the delegate up front so the later share, intent and result
                // callbacks can find it; a repeated call for the same activity returns the
                // existing delegate.
                shareDelegateRegistry.getOrCreate(activity);
            }

        });
        // Ad setup failures are printed and swallowed, so the rest of initApp still runs.
        try {
            AdManager.init(splashBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initFacebook() {
        // Initializes the Facebook SDK with the application context before activating app event
        // logging, which uses it.
        FacebookSdk.sdkInitialize(MainApplication.getApplication());
        AppEventsLogger.activateApp(MainApplication.getApplication());
    }

    /**
     * Registers the two trackers and then initializes the composite. A user id is attached only
     * when the account session is valid, and the Firebase tracker also gets the analytics gid as
     * its server id.
     */
    private void initStatistics() {
        CompositeTracker.getInstance().addTracker(TeemoTracker.getInstance());
        CompositeTracker.getInstance().addTracker(FirebaseTracker.getInstance());
        CompositeTracker.getInstance().init();
        if (UserCenterModuleRouter.accountIsSessionValid()) {
            String userId = UserCenterModuleRouter.getAccountUid();
            CompositeTracker.getInstance().setUserId(userId);
        }
        FirebaseTracker.getInstance().setServerId(AnalyticsAgent.getGid());
    }

    private void initWebView() {
        CommonWebView.setSoftId(2);
        // Web views write logs when the build is debuggable or the config has debug mode on. The
        // provider authority below is the same one AppVersionManager.openFile passes to
        // FileProvider.
        CommonWebView.setWriteLog(VersionInfo.isDebuggable() || ConfigManager.getConfig().isDebugMode());
        CommonWebView.setIsForTest(ConfigManager.isForTester());
        CommonWebView.setAppProviderAuthority("com.seldaro.makeup.ownfileprovider");
        MTScriptExecutor.setScriptResolver(new MTScriptExecutor.ScriptResolver() {
            @Override
            public Class<? extends ScriptContext> resolveScriptClass(String name) {
                return null;
            }
        });
    }

    private void initSharePlatform() {
        ShareSdkManager.getInstance().init();
    }

    private void initUserCenter() {
        UserCenterModuleRouter.initAccount();
    }

    private void initCloudPictures() {
        CloudPictureCollectionUtil.initialize();
    }

    private void postInitUserCenter() {
        UserCenterModuleRouter.initWallet();
    }

    private void initPlaceholder() {
    }


    /**
     * Database init failures are logged through Debug.error and swallowed, so startup goes on
     * without throwing.
     */
    @Override
    public void initBeans() {
        try {
            MakeupDbManager.initDatabase(MainApplication.getApplication());
        } catch (Exception e) {
            Debug.error(e);
        }
    }

    /**
     * Runs in a fixed order: statistics first, the account (initUserCenter) before the wallet, web
     * and payment user-center steps, and push last.
     */
    @Override
    public void initApp() {

        initPlaceholder();

        initStatistics();

        // Consent is read once; if it is false, cloud services are skipped for this whole run of
        // initApp.
        boolean canInitCloudService = PrivacySettings.isUserPrivacyAllowed();
        if (canInitCloudService) {
            initCloudServices();
        }
        initWebView();
        initSharePlatform();

        initFacebook();
        initAdsAndShare();

        initUserCenter();
        initModularSdk();

        initImageRequest();

        initDeserializers();

        postInitUserCenter();
        lateInitUserCenter();
        finishInitUserCenter();

        initPush();
    }

    /**
     * Prepares the context provider with the application and the debug flag from ConfigManager,
     * then initializes the core application instance.
     */
    @Override
    public void initLibraries() {
        ContextProvider.init(MainApplication.getApplication());
        ContextProvider.setDebug(ConfigManager.getConfig().isDebugMode());
        MteApplication.getInstance().init(MainApplication.getApplication());
    }

}
