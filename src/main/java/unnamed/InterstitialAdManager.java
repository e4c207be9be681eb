/*
 * Keeps one process-wide interstitial ad. preloadInterstitialAd starts a request, and its listener
 * callbacks fill in loadedAd, loadedTimeMillis and isLoading. showInterstitialAd uses up the ad
 * once the delay, age, config and purchase checks pass. A show can only succeed after a preload
 * has succeeded. A dismiss clears the ad and starts the next preload. Show times are stored in
 * AdPrefs and read back by canShowAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class InterstitialAdManager {
    /**
     * AdPrefs key for the time of the last successful show, read by canShowAd.
     */
    private static final String PARAM_LAST_SHOW_TIME_SYSTEM = "last_show_it_ad_time";
    private static final long MAX_INTERSTITIAL_AGE_MS = 1500000L;

    public static WeakReference<InterstitialAdManager> instance;
    private static InterstitialAdManager strongInstance;
    /**
     * Set by the load-success callback and cleared after a show or dismiss; null means nothing is
     * ready.
     */
    public InterstitialAdWrapper loadedAd;
    /**
     * True from the start of a preload until a success, error or logged-event callback; while
     * true, further preloads return early.
     */
    public boolean isLoading;
    /**
     * Stays 0 while no fresh ad is loaded, which isAdExpired treats as expired.
     */
    public long loadedTimeMillis;

    public static InterstitialAdManager getInstance() {
        // The manager is also held strongly, so its ad and load state survive garbage collection.
        if (instance == null || instance.get() == null) {
            strongInstance = new InterstitialAdManager();
            instance = new WeakReference<>(strongInstance);
        }
        return instance.get();
    }

    /**
     * Returns the stored flag for id (default true) only when online, not in the local purchased
     * state and not purchased; otherwise returns false.
     */
    public boolean isAdDisabledByConfig(Activity activity, String id) {
        boolean checkConfig = false;
        if (AppUtils.isNetworkConnected(activity)) {
            PurchaseStatus purchaseState = PurchaseManager.getInstance(activity).getPurchaseStatus();
            if (!purchaseState.isLocalAppPurchasedState()) {
                checkConfig = !purchaseState.isAppPurchased();
            }
        }
        return checkConfig ? AdPrefs.getBoolean(id, Boolean.TRUE) : false;
    }

    /**
     * Shows the loaded interstitial if the time delay, the ad's age,
     * the config for the given trigger and the purchase state allow it.
     */
    public boolean showInterstitialAd(Activity activity, String trigger, boolean isNoWaitingTime) {
        // Evaluated before the other checks, so its timing log is written on every call.
        boolean canShow = canShowAd(trigger, isNoWaitingTime);
        if (loadedAd == null
                || !AppUtils.isNetworkConnected(activity)
                || !canShow
                || PurchaseManager.getInstance(activity).getPurchaseStatus().isAppPurchased()) {
            return false;
        }

        // A false config result blocks the show for a non-empty trigger; an empty or null trigger
        // skips this check.
        if (!isAdDisabledByConfig(activity, trigger) && !TextUtils.isEmpty(trigger)) {
            AppUtils.logInfo(String.format(Locale.US, "%s is disable", trigger));
            return false;
        }

        InterstitialAdWrapper ad = loadedAd;
        boolean isShown = true;
        if (PurchaseManager.getInstance(activity).getPurchaseStatus().isAppPurchased()) {
            AppUtils.logInfo("App purchased. Skip inter ad");
            isShown = false;
        } else {
            // The wrapper and the shared AdState value are both flagged as showing before show is
            // called.
            ad.isShowing = true;
            AdState.getInstance().adShowing.setValue(Boolean.TRUE);
            ad.interstitialAd.show(activity);
        }
        // Clearing loadedAd forces a new load before the next show, and the stored time restarts
        // the delay window.
        if (isShown) {
            loadedAd = null;
            AdPrefs.putLong(PARAM_LAST_SHOW_TIME_SYSTEM, System.currentTimeMillis());
        }
        return isShown;
    }

    /**
     * Quick check for whether an interstitial is ready to display.
     */
    public boolean isInterstitialReady(Context context) {
        // Ignores age and delay, so this can be true while showInterstitialAd still refuses.
        return loadedAd != null && AppUtils.isNetworkConnected(context);
    }


    /**
     * Checks the delay since the last shown ad and the age of the loaded ad.
     */

    private boolean canShowAd(String trigger, boolean forceShow) {
        boolean isValidTime = true;
        // The delay is in seconds. With a 30 s delay and a last show 20 s ago, 20000 <= 30000 ms,
        // so the show is refused. A stored time of 0 always passes.
        long timeDelay = AdPrefs.getTimeDelay();
        if (timeDelay > 0) {
            // Compare with the last time we showed an ad
            long lastAdShowing = AdPrefs.getLong(PARAM_LAST_SHOW_TIME_SYSTEM, 0L);
            if (lastAdShowing > 0) {
                if (((System.currentTimeMillis() - lastAdShowing)) <= timeDelay * 1000L) {
                    isValidTime = false;
                }
            }
        }

        // forceShow overrides only the delay; an expired ad still blocks.
        isValidTime = (isValidTime || forceShow) && !isAdExpired();

        AppUtils.logInfo("Last request \"" + trigger + "\" at " + AdPrefs.getLong(PARAM_LAST_SHOW_TIME_SYSTEM, 0L)
                + "\nTime delay: " + AdPrefs.getTimeDelay() + "s | time used: " + (((System.currentTimeMillis() - AdPrefs.getLastRequestTime()) / 1000L)) + "s"
                + "\nCan show ads: " + isValidTime
        );

        return isValidTime;
    }

    /**
     * Checks whether the loaded ad is too old to show.
     */
    public final boolean isAdExpired() {
        // With loadedTimeMillis at 0, the age far exceeds the limit, so a reset or never-loaded ad
        // counts as expired.
        long now = System.currentTimeMillis();
        // 25 minutes in ms = 1500000
        return ((now - loadedTimeMillis) >= MAX_INTERSTITIAL_AGE_MS);
    }

    /**
     * Preloads the interstitial unless the app is purchased, a load is running
     * or a fresh ad is already loaded.
     */
    public void preloadInterstitialAd(Activity activity) {
        if (PurchaseManager.getInstance(activity).getPurchaseStatus().isAppPurchased()) {
            AppUtils.logInfo("App purchased. Skip inter ad");
            return;
        }
        if (isLoading) {
            AppUtils.logInfo("Ad is loading");
            return;
        }

        if (loadedAd != null && loadedAd.interstitialAd != null
                && AppUtils.isNetworkConnected(loadedAd.context) && !isAdExpired()) {
            // Already have a valid loaded ad; no need to re-preload
            return;
        }

        // The reset marks any old ad expired until reportSuccess stamps the new one.
        loadedTimeMillis = 0L;
        isLoading = true;

        String idAd = "it_allposition";
        AppUtils.logDebug("Preload ad \"" + idAd + "\"");

        String firstPriority = PurchaseManager.getInstance(activity).getAdUnitId();
        final InterstitialAdWrapper wrapper = new InterstitialAdWrapper(activity, firstPriority);
        wrapper.adKey = idAd;
        wrapper.listener = new IrsReporter(activity, idAd);
        wrapper.adName = idAd;

        // This listener replaces the one assigned above. Success stores the wrapper and load time,
        // error and onEventLogged only clear isLoading, and dismiss drops the ad and preloads
        // again.
        wrapper.listener = new IrsReporter(activity, idAd) {
            @Override
            public void onEventLogged(String eventName) {
                isLoading = false;
            }

            @Override
            public void reportDismiss() {
                super.reportDismiss();
                loadedAd = null;
                loadedTimeMillis = 0L;
                // Returns early if another load is already running.
                preloadInterstitialAd(activity);
            }

            @Override
            public void reportImpression() {
                super.reportImpression();
            }

            @Override
            public void reportSuccess() {
                super.reportSuccess();
                loadedAd = wrapper;
                loadedTimeMillis = System.currentTimeMillis();
                isLoading = false;
            }

            @Override
            public void reportError(String error) {
                sendEvent(placement, "error");
                isLoading = false;
            }
        };

        AdNetworkChecker checkerTemp = new AdNetworkChecker(activity);
        PurchaseManager purchaseManager = PurchaseManager.getInstance(activity);
        // Stays false when offline or purchased.
        boolean canShowAd = false;
        if (AppUtils.isNetworkConnected(activity)
                && !purchaseManager.getPurchaseStatus().isAppPurchased()) {
            canShowAd = AdPrefs.canRequestAds();
        }

        AppUtils.logInfo("Last request \"" + wrapper.adName + "\" at " + AdPrefs.getLastRequestTime()
                + "\nTime delay: " + AdPrefs.getTimeDelay() + "s | time used: " + (((System.currentTimeMillis() - AdPrefs.getLastRequestTime()) / 1000L)) + "s"
                + "\nCan request ads: " + AdPrefs.canRequestAds()
        );

        // Each refusal goes through reportError so that isLoading is cleared; otherwise a refused
        // preload would block all later ones.
        if (!canShowAd) {
            if (wrapper.listener != null)
                wrapper.listener.reportError(null);
        } else if (purchaseManager.useSingleAd()) {
            // In single-ad mode the checker is asked about the purchase manager's single unit id
            // instead of the wrapper key.
            if (!checkerTemp.canLoad(purchaseManager.singleAdUnitId)) {
                if (wrapper.listener != null)
                    wrapper.listener.reportError(null);
            } else {
                Log.i("superman", "load: single ad");
                wrapper.load(checkerTemp);
            }
        } else {
            if (!checkerTemp.canLoad(wrapper.adKey)) {
                if (wrapper.listener != null)
                    wrapper.listener.reportError(null);
            } else {
                wrapper.load(checkerTemp);
            }
        }
    }
}
