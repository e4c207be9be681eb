/*
 * Presenter behind the startup screen: it runs one-time launch work through shared storage and
 * static helpers, and tells the attached view when to move on. startLocation proceeds at once when
 * a location is already stored. Otherwise it starts a lookup, and success, failure and timeout
 * each lead to navigateNext, which sets up material codes and asks the view to sync settings.
 * checkInnerPush leads into the consent path, which loads categories and banners through the
 * shared ThemeMakeupLoader; the other init methods each start one SDK, preload or report.
 * Anonymous callbacks reach the private steps through the static call* bridges, and each use of
 * the view first checks that it is still attached.
 */
package com.seldaro.makeup.startup.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.seldaro.business.ads.meitu.MtbAdSetting;
import com.seldaro.countrylocation.Localizer;
import com.seldaro.countrylocation.LocationBean;
import com.seldaro.countrylocation.LocationCallback;
import com.seldaro.countrylocation.util.DeviceInfo;
import com.seldaro.library.abtesting.ABTestingManager;
import com.seldaro.library.analytics.AnalyticsAgent;
import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.library.util.net.NetworkUtil;
import com.seldaro.makeup.api.BannerApi;
import com.seldaro.makeup.app.MainApplication;
import com.seldaro.makeup.ginsight.GInsightManager;
import com.seldaro.makeup.location.LocationHelper;
import com.seldaro.makeup.push.innerpush.InnerPushBean;
import com.seldaro.makeup.push.innerpush.InnerPushHelper;
import com.seldaro.makeup.setting.util.DateUtil;
import com.seldaro.makeup.settings.AppVersionManager;
import com.seldaro.makeup.settings.MaterialCodeHelper;
import com.seldaro.makeup.settings.MakeupPrefs;
import com.seldaro.makeup.startup.business.SchemeDispatcher;
import com.seldaro.makeup.startup.business.material.StartupDataPreloader;
import com.seldaro.makeup.startup.business.material.ThemeMakeupLoader;
import com.seldaro.makeup.startup.data.SchemeExtra;
import com.seldaro.makeupassistant.analysis2.AssistantPrefs;
import com.seldaro.makeupbusiness.NoOpAdHelper;
import com.seldaro.makeupbusiness.ShareChannelNames;
import com.seldaro.makeupcore.config.ConfigManager;
import com.seldaro.makeupcore.config.FeedbackPrefs;
import com.seldaro.makeupcore.location.LocationChecker;
import com.seldaro.makeupcore.location.LocationStorage;
import com.seldaro.makeupcore.modular.router.AssistantModuleRouter;
import com.seldaro.makeupcore.modular.router.SeniorMakeupModuleRouter;
import com.seldaro.makeupcore.modular.router.UserCenterModuleRouter;
import com.seldaro.makeupcore.mvp.BasePresenter;
import com.seldaro.makeupcore.net.ProgressCallback;
import com.seldaro.makeupcore.protocol.UrlSchemes;
import com.seldaro.makeupcore.util.ExecutorUtil;
import com.seldaro.makeupcore.util.PrivacySettings;
import com.seldaro.makeupcore.util.UpdateChecker;
import com.seldaro.makeupeditor.state.database.ThemeConcreteRepository;
import com.seldaro.makeupselfie.camera.analytics.SelfieAnalytics;
import com.seldaro.makeupselfie.customdata.CustomMakeupStore;
import com.seldaro.makeupshare.OnShareInitListener;
import com.seldaro.makeupshare.ShareManager;
import com.seldaro.pushkit.sdk.InitOptions;
import com.seldaro.pushkit.sdk.MeituPush;
import com.seldaro.pushkit.sdk.info.PushChannel;

import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

public class StartupPresenter extends BasePresenter<StartupContract.View> {
    /**
     * Log tag, "Debug_" plus the simple class name, so "Debug_StartupPresenter"; getTag also
     * returns it.
     */
    private static final String TAG = "Debug_" + StartupPresenter.class.getSimpleName();
    /**
     * Loader shared by initAfterConsent, which loads categories, and initBusiness, which starts
     * the full async load.
     */
    private ThemeMakeupLoader business;
    /**
     * Application context rather than the view's activity, used for the SIM, network and
     * deferred-link lookups.
     */
    private Context context;

    public StartupPresenter(StartupContract.View view) {
        super(view);
        context = BaseApplication.getApplication();
        business = new ThemeMakeupLoader();
    }

    /**
     * Compares the current SIM country with the stored SIM flag and the separately stored country
     * code. A removed or newly inserted SIM flips the stored flag and returns true. A SIM whose
     * country differs, ignoring case, from the stored code returns true without touching the flag.
     * Example: flag true and stored code "us"; a SIM reporting "FR" gives true, one reporting "US"
     * gives false.
     */
    private boolean hasSimChanged() {
        String currentCountryCode = DeviceInfo.getSimCountryIso(context);
        boolean hasSim = AppVersionManager.isSimStatus();
        // Checked first so the equalsIgnoreCase call below never runs on a null code.
        if (currentCountryCode == null && hasSim) {
            Debug.debug(TAG, "之前有Sim卡，现在无Sim卡");
            AppVersionManager.setSimStatus(false);
            return true;
        }
        if (hasSim) {
            if (!currentCountryCode.equalsIgnoreCase(LocationStorage.getSeparateCountryCode())) {
                Debug.debug(TAG, "之前有Sim卡，现在有Sim卡" + " 现在code " + currentCountryCode + " 原code " + LocationStorage.getSeparateCountryCode());
                return true;
            }
        } else { //之前没有sim卡
            if (currentCountryCode != null) {
                Debug.debug(TAG, "之前无Sim卡，现在有Sim卡");
                AppVersionManager.setSimStatus(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Material codes are set up even when the view has detached; only the hand-off to the view is
     * skipped.
     */
    private void navigateNext() {
        MaterialCodeHelper.initMaterialCode();
        StartupContract.View view = getView();
        if (view != null) {
            view.syncSettingsThenProceed();
        }
    }

    /**
     * Loads every category and then the banner data; checkInnerPush calls it directly, or its
     * listener does when the request reports no push.
     */
    private void initAfterConsent() {
        business.loadAllCategories();
        loadBannerData();
    }

    /**
     * Builds the launch target from the intent. A share (ACTION_SEND) carries its URI in
     * EXTRA_STREAM; any other action carries it in the intent data. Returns null for a null intent
     * or when no URI is found.
     */
    public SchemeExtra parseSchemeExtra(Intent intent) {
        Debug.debug(TAG, "preSchemeProcessor() called with: intent = [" + intent + "]");
        if (intent == null) {
            return null;
        }

        Uri uri;
        if (Intent.ACTION_SEND.equals(intent.getAction())) {
            uri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
        } else {
            uri = intent.getData();
        }

        if (uri == null) {
            return null;
        }

        SchemeExtra schemeExtra = new SchemeExtra();
        // isFromOuterScheme is set only when UrlSchemes.isInternalUrl accepts the URI string;
        // otherwise it keeps the SchemeExtra default.
        if (UrlSchemes.isInternalUrl(uri.toString())) {
            schemeExtra.isFromOuterScheme = true;
        }
        schemeExtra.isFromOuterPush = intent.getBooleanExtra("PARAM_FROM_OUTER_PUSH", false);
        // -1 marks a launch that has no "type" extra.
        schemeExtra.outerPushType = intent.getIntExtra("type", -1);
        schemeExtra.uri = uri;
        return schemeExtra;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Once a success with a non-null bean has stored hasGetLocation, every later call skips the
     * lookup and goes straight to navigateNext.
     */
    public void startLocation() {
        if (LocationStorage.hasGetLocation()) {
            navigateNext();
            return;
        }

        String countryCode = DeviceInfo.getSimCountryIso(context);
        if (countryCode != null && TextUtils.isEmpty(countryCode))
            AppVersionManager.setSimStatus(true); // 有sim卡

        // The timezone id is only logged here; LocationHelper does the lookup itself.
        String timezone = TimeZone.getDefault().getID();
        Debug.info(TAG, "startGetLocation...countryIso=" + countryCode + ",timeZoneId=" + timezone);
        // 开启定位
        LocationHelper.startLocation(new LocationCallback() {
            @Override
            public void onSuccess(Localizer.Type type, String countryCode, LocationBean locationBean) {
                Debug.info(TAG, "onSuccessed() called with: type = [" + type + "], content = [" + countryCode + "], locationBean = [" + locationBean + "]");
                // A success without a bean still proceeds but stores nothing, so hasGetLocation
                // stays false and the next call looks up again.
                if (locationBean != null) {
                    LocationStorage.saveLocation(locationBean);
                    LocationStorage.saveHasGetLocation(true);
                    // The same country code is also stored separately; hasSimChanged compares the
                    // SIM against this copy.
                    LocationStorage.saveSeparateCountryCode(locationBean.getCountry_code());
                    String country = locationBean.getArea();
                    String countryIso3 = locationBean.getArea_code();
                    // An empty area name or area code leaves any previously stored value in place.
                    if (!TextUtils.isEmpty(country)) {
                        LocationStorage.saveUserCountry(country);
                    }
                    if (!TextUtils.isEmpty(countryIso3)) {
                        LocationStorage.saveAreaCode(countryIso3);
                    }
                }
                // Success, failure and timeout all continue startup, so the app moves on whether
                // or not a location was found.
                callNavigateNext(StartupPresenter.this);
            }

            @Override
            public void onLocationChanged(double longitude, double latitude) {
                Debug.debug(TAG, "longitude:" + longitude + "  latitude:" + latitude);
                // Coordinates are stored as they arrive and do not end the wait; only the other
                // three callbacks call navigateNext.
                LocationStorage.saveLongitude(longitude);
                LocationStorage.saveLatitude(latitude);
            }

            @Override
            public void onFailed() {
                Debug.info(TAG, "getSimOrTimezoneLocation onFailed()");
                callNavigateNext(StartupPresenter.this);
            }

            @Override
            public void onTimeOut() {
                Debug.info(TAG, "getSimOrTimezoneLocation onTimeOut()");
                callNavigateNext(StartupPresenter.this);
            }
        });
    }

    public void showPrivacyDialog(Activity activity) {
        NoOpAdHelper.initActivity(activity);
    }

    public void openScheme(Activity activity, Uri uri) {
        SchemeDispatcher.dispatch(activity, uri);
    }

    /**
     * Static, so it runs without a presenter; with no network it returns and requests nothing.
     */
    public static void loadBannerData() {
        if (!NetworkUtil.isNetworkAvailable(MainApplication.getApplication())) {
            return;
        }
        new BannerApi().requestBanner(new ProgressCallback() {
            @Override
            public void parseResponse(int key, String text) {
                super.parseResponse(key, text);
                Debug.info("dev_", "loadBannerData=====text====" + text);
            }

            @Override
            public void onResult(int code, Object result) {
                // The raw result is cast to String and passed to parseResponse, which also logs
                // the body.
                parseResponse(code, (String) result);
            }
        });
    }

    public void initThirdParty() {
        // Facebook app events start only when the stored flag is on and the build is on the Google
        // channel; AppsFlyer and A/B testing start in every case.
        if (MakeupPrefs.isFacebookSdkAd() && UpdateChecker.isGoogleChannel()) {
            // FaceBook广告统计
            AppEventsLogger.activateApp(MainApplication.getApplication(), "YOUR_FACEBOOK_APP_ID");
        }


        com.seldaro.tracking.TrackingHelper.initAppsFlyer();
        ABTestingManager.init(MainApplication.getApplication(), false);
    }

    public void initBusiness() {
        business.loadAllAsync();
    }

    /**
     * With no network nothing runs here, including the category and banner load in
     * initAfterConsent.
     */
    public void checkInnerPush() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return;
        }

        // Defaults to 1 when the view has detached, which takes the skip path below.
        int launchType = 1;
        if (getView() != null) {
            launchType = getView().getLaunchType();
        }
        // Launch type 1 skips the inner push and loads categories and banners at once.
        if (launchType == 1) {
            InnerPushHelper.skipInnerPush();
            initAfterConsent();
            return;
        }

        // Of all the callbacks, only onNoPush continues to initAfterConsent and only onPushShown
        // records anything. A failed request or a loaded push ends here without loading categories
        // or banners.
        InnerPushHelper.requestInnerPush(MainApplication.getApplication(), new InnerPushHelper.InnerPushListener() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestFailed(String dialogTitle) {
            }

            @Override
            public void onPushLoaded(InnerPushBean info) {
            }

            @Override
            public void onResponse(JSONObject response) {
            }

            @Override
            public void onPushShown(InnerPushBean info) {
                InnerPushHelper.recordShown(MainApplication.getApplication());
            }

            @Override
            public void onPushClicked(InnerPushBean info) {
            }


            @Override
            public void onNoPush() {
                callInitAfterConsent(StartupPresenter.this);
            }

            @Override
            public void onRequestFinish() {
            }
        });
    }

    public void prepareDeviceData() {
        StartupDataPreloader.preloadModels();
    }

    public void prepareNetData() {
        StartupDataPreloader.preloadMainPop();
    }

    public void onPreStart() {
    }

    /**
     * isForTester drives logging, the push test mode and the last initAsync argument together.
     */
    public void initPush() {
        boolean isForTester = ConfigManager.isForTester();
        InitOptions options = new InitOptions()
                .setShowLog(isForTester)
                .setOpenTest(isForTester)
                .setCountry(LocationStorage.loadLocation().getCountry_code())
                .setImei(DensityUtil.getImei())
                .setUid(UserCenterModuleRouter.getAccountUidLong())
                .addLazyInit(PushChannel.HUA_WEI)
                .setFlavor(ConfigManager.getConfig().getFlavor());
        // If the GID lookup fails, the error is printed and push still initializes without a GID.
        try {
            options.setGID(AnalyticsAgent.getGid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        MeituPush.initAsync(
                MainApplication.getApplication(),
                options,
                isForTester);
    }

    public void onPostStart() {
    }

    public void onIdle() {
    }

    public void initModules() {
        UserCenterModuleRouter.startLoadCountyTask();
    }

    /**
     * The Facebook deferred link decides the next screen. Only a target URI that
     * UrlSchemes.isMakeupFb accepts is opened; a missing link, a missing URI or any other URL
     * leads to skipToNext.
     */
    public void fetchDeferredLink() {
        AppLinkData.fetchDeferredAppLinkData(context,
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                        StartupContract.View view = getView();
                        // Nothing happens if the view detached while the fetch was running.
                        if (view == null) {
                            return;
                        }
                        if (appLinkData == null) {
                            view.skipToNext();
                            return;
                        }
                        Uri uri = appLinkData.getTargetUri();
                        if (uri == null) {
                            view.skipToNext();
                            return;
                        }
                        String url = uri.toString();
                        if (UrlSchemes.isMakeupFb(url)) {
                            view.openExternalUrl(url);
                        } else {
                            view.skipToNext();
                        }
                    }
                });
    }

    public void initAnalytics() {
        SeniorMakeupModuleRouter.loadMaterialCourseAdData();
    }

    /**
     * Turns pre-environment mode off once its expiration time has passed, resetting the time to -1
     * and clearing the pass key. While the time has not passed, or when the mode is off, nothing
     * changes.
     */
    public void resetPendingFlags() {
        if (FeedbackPrefs.isPreEnvironment()) {
            long expTime = FeedbackPrefs.getExpirationTime();
            if (DateUtil.isExpired(expTime)) {
                FeedbackPrefs.setPreEnvironment(false);
                FeedbackPrefs.setExpirationTime(-1);
                FeedbackPrefs.setSecretPassKey("");
            }
        }
    }

    public void initAdSetting() {
        // Share channel names are copied into the ad setting only after ShareManager reports it
        // has initialized.
        ShareManager.getInstance().init(new OnShareInitListener() {
            @Override
            public void onInitialized() {
                MtbAdSetting.getInstance().setShareItemNames(ShareChannelNames.getInstance().getShareItemNames());
            }
        });
    }

    public void stopLocation() {
        LocationHelper.stopLocation();
    }

    /**
     * Static bridges that let the anonymous callbacks above run the private steps on a given
     * presenter.
     */
    public static void callNavigateNext(StartupPresenter presenter) {
        presenter.navigateNext();
    }

    public static void callInitAfterConsent(StartupPresenter presenter) {
        presenter.initAfterConsent();
    }

    /**
     * Reports daily activity only with privacy consent, only outside EU countries, and only when
     * more than 24 hours (86,400,000 ms) have passed since the stored last report time. A report
     * 23 hours ago skips; one 25 hours ago reports.
     */
    public void reportDailyActive() {
        final boolean hasPrivacy = PrivacySettings.isUserPrivacyAllowed();
        if (!hasPrivacy) {
            return;
        }
        if (LocationChecker.isEuCountry()) {
            return;
        }

        long last = GInsightManager.getLastReportTime();
        if (System.currentTimeMillis() - last > 1000 * 60 * 60 * 24) {
            GInsightManager.report();
        }
    }

    /**
     * Runs a fresh location lookup after an app update or a SIM change without holding up startup.
     * Results only update the stored country code and coordinates; failure or timeout just log.
     */
    public void relocateIfSimChanged() {
        boolean change = AppVersionManager.isAppUpdate();
        boolean simChange = hasSimChanged();
        if (simChange || change) {
            Debug.debug(TAG, "re-Locate Because simChange " + simChange + " or  Update  " + change);
            LocationHelper.startLocation(new LocationCallback() {
                @Override
                public void onSuccess(Localizer.Type type, String countryCode, LocationBean locationBean) {
                    if (locationBean != null) {
                        Debug.debug(TAG, "getBusinessCode success " + locationBean.getCountry_code());
                        LocationStorage.saveSeparateCountryCode(locationBean.getCountry_code());
                        // The update flag is cleared only after a success with a bean, so a failed
                        // relocation leaves it set and the next call relocates again.
                        AppVersionManager.setAppUpdate(false);
                    }
                }

                @Override
                public void onLocationChanged(double longitude, double latitude) {
                    Debug.debug(TAG, "longitude:" + longitude + "  latitude:" + latitude);
                    LocationStorage.saveLongitude(longitude);
                    LocationStorage.saveLatitude(latitude);
                }

                @Override
                public void onFailed() {
                    Debug.debug(TAG, "re-Locate failed");
                }

                @Override
                public void onTimeOut() {
                    Debug.debug(TAG, "re-Locate timeout");
                }
            });
        }
    }

    /**
     * Hands the work to ExecutorUtil.execute3; both stats are logged as the decimal sizes of the
     * loaded lists.
     */
    public void reportSelfieStats() {
        ExecutorUtil.execute3(new Runnable() {
            @Override
            public void run() {
                SelfieAnalytics.ThemeCollectionCount.logThemeCollectionCount(String.valueOf(ThemeConcreteRepository
                        .loadVisibleByTypes((List) null).size()));
                SelfieAnalytics.LikeCollectionCount.logLikeCollectionCount(String
                        .valueOf(CustomMakeupStore.loadAll().size()));
            }
        });
    }

    /**
     * 恢复本地的状态
     */
    public void resetState() {
        // relocateIfSimChanged clears this update flag after a successful relocation, so the reset
        // happens only if this runs before that callback fires.
        if (AppVersionManager.isAppUpdate()) {
            AssistantPrefs.setExperienceAiAssistant(false);
        }
        // The assistant is initialized on every call, whether or not the app was updated.
        AssistantModuleRouter.initAssistant();
    }
}
