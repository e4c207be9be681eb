/*
 * Sets up the application process. onCreate builds the billing configuration and the shared
 * preference singletons, then runs start-up initializers only in the main process. It ends the
 * process if either of two classes named by CipherClient can be loaded, then registers activity
 * tracking and sets up ads. Ad setup follows purchase state: initAds installs a PurchaseStatus on
 * PurchaseManager and may set an interstitial placement and unit id. preloadAdManagerIfPossible
 * then queries in-app purchases and creates the open-app ad manager only when nothing is
 * purchased. The static activities list kept by the lifecycle callbacks backs getPrevActivity.
 */
package com.seldaro.makeup.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.evririo.rate.RateAppDialog;
import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeup.app.init.Initializer;
import com.seldaro.makeup.app.share.AppInitializer;
import com.seldaro.makeupcore.activity.MTBaseActivity;
import com.seldaro.makeupcore.util.ActivityUtils;
import com.seldaro.makeupsenior.BeautyMakeupActivity;
import com.cyriza.sub.SubActivity;
import com.superad.openad.AppOpenManager;
import com.melletia.UpdateDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.idik.lib.cipher.so.CipherClient;

import unnamed.AppLifecycleHelper;
import unnamed.PolicyManager;
import unnamed.PurchaseCallback;
import unnamed.PurchaseQueryCallback;
import unnamed.MakeupStorageUtils;
import unnamed.AppUtils;
import unnamed.InterstitialAdManager;
import unnamed.PurchaseManager;
import unnamed.PurchaseStatus;
import unnamed.BillingManager;
import unnamed.ProductConfig;
import unnamed.Product;
import unnamed.ProductRegistry;
import unnamed.ProductHandler;
import unnamed.SubscriptionProduct;
import unnamed.ProductItem;
import unnamed.BillingConfigBuilder;
import unnamed.BillingConfig;
import unnamed.AppPrefs;
import unnamed.PlatformInitializer;
import unnamed.AdNetworkChecker;
import unnamed.AdPrefs;

public class MainApplication extends BaseApplication {
    /**
     * Assigned only in the not-purchased callback of preloadAdManagerIfPossible, so it stays null
     * while the app is purchased and until the purchase query answers.
     */
    public AppOpenManager appOpenManager;

    /**
     * Matches this process's pid against the running-process list. Returns null when the service
     * is missing or no entry matches, and an empty string if the lookup throws; neither value
     * equals the package name or contains the mini-process suffix, so both callers treat them as
     * "not that process".
     */
    private String getCurrentProcessName() {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) getSystemService("activity");
            if (activityManager == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * An unknown process name counts as not mini.
     */
    private boolean isMiniProcess() {
        String processName = getCurrentProcessName();
        return processName != null && processName.contains(":miniProcess");
    }

    /**
     * Static and shared by all activities, in creation order: entries are added in
     * onActivityCreated and removed in onActivityDestroyed. Weak references do not keep an
     * activity from being collected, so get() on an entry can return null.
     */
    public static List<WeakReference<Activity>> activities = new ArrayList<>();

    /**
     * Set before anything else in onCreate; the purchase callbacks and isEnableOpenAppAd read it
     * later.
     */
    public static MainApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        List<Product> products = ProductRegistry.PRODUCTS;
        // A LinkedHashMap keeps insertion order; the single key "sub_1" is the same id given in
        // skuIds below.
        Map<String, ProductItem> productItemMap = new LinkedHashMap<>();
        productItemMap.put("sub_1", new SubscriptionProduct());

        ProductConfig productConfig = new ProductConfig();
        productConfig.lifetimeSku = "beauty_lifetime";
        productConfig.subscriptionSkus = Arrays.asList("beauty_sub_week", "beauty_sub_month");
        BillingConfigBuilder builder = new BillingConfigBuilder(this);
        builder.products = productItemMap;
        builder.handler = new ProductHandler();
        builder.skuIds = new String[]{"sub_1"};
        builder.lifetimeConfig = productConfig;
        // Every builder field is set before the BillingConfig is built from it and published as
        // the static instance.
        BillingConfig.instance = new BillingConfig(builder);

        // Created only the first time; a later onCreate keeps the existing preferences object.
        if (AppPrefs.instance == null) {
            AppPrefs.instance = new AppPrefs(this);
        }
        // initApp runs before initPlatform, and both run before the lifecycle callbacks and ads
        // are set up.
        initApp();
        initPlatform();
        String rootPath = MakeupStorageUtils.MAKEUP_ROOT_PATH;
        try {
            // If the class named by CipherClient.ss() can be loaded, the process is killed at
            // once. When it can't be found, Class.forName throws and the empty catch lets start-up
            // continue. The second block works the same way with the name from CipherClient.zzz().
            Class.forName(CipherClient.ss());
            android.os.Process.killProcess(android.os.Process.myPid());

        } catch (Exception ignore) {
        }
        try {
            Class.forName(CipherClient.zzz());
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception ignore) {
        }
        // Registered only after the checks above, so only activities created after this point are
        // tracked.
        registerLifecycleCallbacks();

        if (AppLifecycleHelper.instance == null) {
            AppLifecycleHelper.instance = new AppLifecycleHelper(this);
        }
        // Runs last; its policy check reads MainApplication.application, which was set at the top
        // of onCreate.
        initAds();
    }

    /**
     * Asks billing for "inapp" purchases, and the callback decides whether the open-app ad manager
     * is created. In the not-purchased branch, the ad unit id comes from AdNetworkChecker under
     * "oa_return" with a fallback id passed in, and isEnableOpenAppAd reads the same key. The
     * subscription screen and the rate and update dialogs are registered as excluded activities.
     */
    public void preloadAdManagerIfPossible() {
        BillingManager billing = BillingManager.getInstance();
        PurchaseCallback callback = new PurchaseCallback() {
            @Override
            public void onPurchased() {
                AppUtils.logInfo("App purchased. Abort Open App Ad");
            }

            @Override
            public void onAppNotPurchased() {
                AppUtils.logInfo("App not purchased");
                AdNetworkChecker networkChecker = new AdNetworkChecker(MainApplication.application);
                String appOpenAdKey = "oa_return";
                String adUnitId = networkChecker.getAdUnitId(appOpenAdKey, "ca-app-pub-0000000000000000/0000000001");
                appOpenManager = new AppOpenManager(MainApplication.application, adUnitId, isEnableOpenAppAd());
                appOpenManager.addExcludedActivity(SubActivity.class.getName());
                appOpenManager.addExcludedActivity(RateAppDialog.class.getName());
                appOpenManager.addExcludedActivity(UpdateDialog.class.getName());
            }
        };
        billing.billingService.queryPurchases("inapp", new PurchaseQueryCallback(billing, callback));
    }

    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Weak reference to the last resumed MTBaseActivity. When a different activity
            // resumes, the older one gets firstResume set to true.
            private WeakReference<Activity> lastMtActivity;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Every created activity is tracked. A BeautyMakeupActivity also shows the
                // "it_choosephoto" interstitial at creation, but only if one is already ready.
                activities.add(new WeakReference<>(activity));
                ActivityUtils.registerCutoutListener(activity);
                if (activity instanceof BeautyMakeupActivity) {
                    InterstitialAdManager defaultInterstitialAdManager = InterstitialAdManager.getInstance();
                    boolean isInterstitialReady = defaultInterstitialAdManager.isInterstitialReady(activity);
                    if (isInterstitialReady) {
                        defaultInterstitialAdManager.showInterstitialAd(activity, "it_choosephoto", false);
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Example: A (an MTBaseActivity) resumes, so lastMtActivity is A. B opens and
                // resumes, so A.firstResume becomes true, and lastMtActivity becomes B if B is an
                // MTBaseActivity. Resuming A again then marks B. Resuming the same activity twice
                // changes nothing.
                if (lastMtActivity != null) {
                    Activity olderActivity = lastMtActivity.get();
                    if (olderActivity != null && olderActivity != activity) {
                        if (olderActivity instanceof MTBaseActivity) {
                            ((MTBaseActivity) olderActivity).firstResume = true;
                        }
                    }
                }
                if (activity instanceof MTBaseActivity) {
                    lastMtActivity = new WeakReference<>(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Scans backward and removes at most one entry, the one for this activity. Entries
                // whose activity was already collected are not removed here and still count toward
                // the list size.
                for (int i = activities.size() - 1; i >= 0; i--) {
                    WeakReference<Activity> next = activities.get(i);
                    if (next != null) {
                        Activity activityItem = next.get();
                        if (activityItem != null && activityItem == activity) {
                            activities.remove(next);
                            break;
                        }
                    }
                }
            }
        });
    }

    private void initPlatform() {
        PlatformInitializer.initialize(this);
    }

    /**
     * Returns the activity in the second-to-last entry, the one created just before the newest
     * tracked one. With fewer than two entries the index is out of range and the catch returns
     * null; a collected entry also gives null.
     */
    public static Activity getPrevActivity() {
        try {
            return activities.get(activities.size() - 2).get();
        } catch (Exception e) {
            return null;
        }
    }

    private void initAds() {
        PurchaseManager.instance = new PurchaseManager(this, false);
        PurchaseManager purchase = PurchaseManager.getInstance(this);
        //设置购买检测器
        purchase.purchaseStatus = new PurchaseStatus() {
            @Override
            public boolean isAppPurchased() {
                try {
                    BillingManager billing = BillingManager.getInstance();
                    boolean purchased = billing.isPurchased();
                    AppUtils.logFileLine(purchased + "");
                    return purchased;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public boolean isLocalAppPurchasedState() {
                BillingManager billing = BillingManager.getInstance();
                return billing.isPurchased();
            }

            @Override
            public boolean isPolicyAccepted() {
                PolicyManager policyManager = PolicyManager.getInstance(MainApplication.application);
                return policyManager.isAccepted();
            }
        };
        //设置广告开关
        Context context = purchase.context;
        // Outcomes: offline gives false; online and locally purchased gives false; online and not
        // locally purchased gives !isAppPurchased(). Both purchase checks call
        // billing.isPurchased(), and the second one only adds exception handling and a log line.
        boolean showAd = false;
        boolean isConnected = AppUtils.isNetworkConnected(context);
        if (!isConnected) {
            showAd = false;
        } else {
            PurchaseStatus purchaseStatus = PurchaseManager.getInstance(context).getPurchaseStatus();
            boolean localAppPurchasedState = purchaseStatus.isLocalAppPurchasedState();
            if (!localAppPurchasedState) {
                boolean appPurchased = purchaseStatus.isAppPurchased();
                showAd = !appPurchased;
            } else {
                showAd = false;
            }
        }
        // When showAd is false, the conditional yields false without reading AdPrefs. When the
        // "it_allposition" preference is absent it defaults to true, so the placement is enabled.
        // The unit id is read under the key "gad_it_allposition_key", with the fallback id used
        // when that key is unset.
        if (showAd ? AdPrefs.getBoolean("it_allposition", Boolean.TRUE) : false) {
            purchase.adPlacementKey = "it_allposition";
            String defUnitId = "ca-app-pub-0000000000000000/0000000000";
            String key = "gad_" + "it_allposition" + "_key";
            purchase.adUnitId = AdPrefs.getString(key, defUnitId);
        }
        // Called whatever showAd was; the open-app ad depends only on the purchase query inside.
        preloadAdManagerIfPossible();
    }

    public void initApp() {
        // The mini process skips all of this, including setting the debug level. The start-up
        // phases (database, core init, then SDKs and services) run only in the main process,
        // whose name equals the package name.
        if (isMiniProcess()) return;
        Debug.setLevel(Debug.DebugLevel.NONE);
        if (getPackageName().equalsIgnoreCase(getCurrentProcessName())) {
            Initializer initializer = new AppInitializer();
            initializer.initBeans();
            initializer.initLibraries();
            initializer.initApp();
        }
    }

    /**
     * Builds a new checker on each call and reads the same "oa_return" key that supplies the
     * open-app ad unit id.
     */
    private boolean isEnableOpenAppAd() {
        AdNetworkChecker holder = new AdNetworkChecker(application);
        return holder.isEnabled("oa_return");
    }
}
