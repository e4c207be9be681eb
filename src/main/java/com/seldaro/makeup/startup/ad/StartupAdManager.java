/*
 * Decides at startup whether to show a splash ad and reports the outcome through an AdCallback.
 * requestSplashAd checks the network and looks up the MixAd for the configured ad position. If an
 * ad is already cached, it opens StartupAdActivity at once. Otherwise it preloads, and AdWaitTask
 * polls the cache on a main-thread handler once per second until an ad arrives or the countdown
 * ends. Results from requestSplashAd and AdWaitTask go through notifyResult, which calls the
 * listener and then release clears the listener, the task and all pending posts. showCachedAd is a
 * separate path that only opens the ad page, with no callback.
 */
package com.seldaro.makeup.startup.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.seldaro.hwbusinesskit.core.HWBusinessSDK;
import com.seldaro.hwbusinesskit.core.ad.MixAd;
import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.net.NetworkUtil;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;
import com.seldaro.makeupbusiness.NoOpAdHelper;

import java.lang.ref.WeakReference;

public class StartupAdManager {

    private static final String TAG = "HWBusinessSDK_Tester_Startup";
    /**
     * Shared instance, created on the first getInstance call without any locking, so all callers
     * share one listener and one countdown.
     */
    private static StartupAdManager instance;

    private MixAd mixAd;
    private AdCallback listener;
    /**
     * Bound to the main looper, so every AdWaitTask tick runs on the main thread whichever thread
     * made the request.
     */
    private Handler handler;
    /**
     * Set only while a countdown is running; the same object is reposted each tick so
     * remainingSeconds carries over between checks.
     */
    private AdWaitTask waitTask;
    /**
     * Weak, so a pending countdown does not keep the requesting activity alive; a collected
     * activity turns a loaded ad into a failure.
     */
    private WeakReference<Activity> activityRef;

    private StartupAdManager() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static StartupAdManager getInstance() {
        if (instance == null) {
            instance = new StartupAdManager();
        }
        return instance;
    }

    private void openSplashAd(Activity activity, boolean isLaunchAd) {
        if (activity == null) {
            return;
        }
        StartupAdActivity.start(activity, isLaunchAd);
    }

    /**
     * Success maps to onAdShown and failure to onAdDismissed; release follows in both cases, so
     * any later notify finds no listener.
     */
    private void notifyResult(boolean isSuccess) {
        if (listener != null) {
            if (isSuccess) {
                listener.onAdShown();
            } else {
                listener.onAdDismissed();
            }
        }
        release();
    }

    /**
     * A negative wait time reports failure at once; zero or more starts polling, and zero still
     * gets one check after a second.
     */
    private void preloadAd() {
        mixAd.preload();
        int adWaitTime = mixAd.getAdWaitTime();
        if (adWaitTime < 0) {
            notifyResult(false);
        } else {
            scheduleAdCheck();
        }
    }

    private void scheduleAdCheck() {
        if (waitTask == null) {
            // Caps the countdown at 10 checks. A wait time of 3 gives checks at about 1, 2 and 3
            // seconds, with a timeout on the third; a wait time of 30 is cut to 10.
            int max = Math.min(mixAd.getAdWaitTime(), 10);
            waitTask = new AdWaitTask(this, max);
        }
        handler.postDelayed(waitTask, 1000);
    }

    /**
     * Removing all callbacks also cancels a pending AdWaitTask, and waitTask is cleared, so a
     * later request starts a fresh countdown.
     */
    private void release() {
        if (listener != null) {
            listener = null;
        }
        waitTask = null;
        handler.removeCallbacksAndMessages(null);
    }

    public void showCachedAd(Activity activity) {
        if (!NoOpAdHelper.isEnabled()) {
            return;
        }
        if (mixAd == null) {
            mixAd = HWBusinessSDK.getMixAd(BaseApplication.getApplication().getString(R.string.makeup_startup_ad_pos));
        }

        // This path needs a cached ad and a network and passes false for isLaunchAd; it notifies
        // no listener and starts no countdown.
        if (mixAd != null && mixAd.hasCacheAd() && NetworkUtil.isNetworkAvailable(activity)) {
            openSplashAd(activity, false);
        }
    }

    public void requestSplashAd(Activity activity, AdCallback listener) {
        // Stored before any check, so even the no-network failure reaches the caller.
        this.listener = listener;
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            Debug.debug(TAG, "无网络不展示开屏广告");
            notifyResult(false);
            return;
        }
        // Always looks mixAd up again, whereas showCachedAd reuses an existing one.
        mixAd = HWBusinessSDK.getMixAd(activity.getString(R.string.makeup_startup_ad_pos));
        if (mixAd != null) {
            if (mixAd.hasCacheAd()) {
                Debug.debug(TAG, "有开屏广告缓存，直接进入开屏广告页");
                openSplashAd(activity, true);
                // The ad page is started before the success callback, and then all state is
                // released.
                notifyResult(true);
            } else {
                Debug.debug(TAG, "无开屏广告缓存，进行广告拉取，拉取等待时长为（s）：" + mixAd.getAdWaitTime());
                // Kept only for the polling path, because AdWaitTask needs the activity later to
                // open the ad page.
                activityRef = new WeakReference<>(activity);
                preloadAd();
            }
        } else {
            Debug.debug(TAG, "开屏广告位配置有误");
            notifyResult(false);
        }
    }

    // 每秒检查一次广告缓存，直到加载成功或超时
    public static class AdWaitTask implements Runnable {
        private WeakReference<StartupAdManager> managerRef;
        private int remainingSeconds;

        private AdWaitTask(StartupAdManager manager, int remainingSeconds) {
            managerRef = new WeakReference<>(manager);
            this.remainingSeconds = remainingSeconds;
        }

        @Override
        public void run() {
            StartupAdManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            // activityRef is set in requestSplashAd before preloadAd starts this task, so it is
            // non-null here.
            if (manager.mixAd.hasCacheAd()) {
                Activity activity = manager.activityRef.get();
                if (activity == null) {
                    Debug.debug(TAG, "开屏实例被回收，广告加载失败");
                    manager.notifyResult(false);
                    return;
                }
                Debug.debug(TAG, "开屏广告加载成功，进入广告页");
                manager.openSplashAd(activity, true);
                manager.notifyResult(true);
            } else {
                remainingSeconds--;
                if (remainingSeconds <= 0) {
                    Debug.debug(TAG, "广告加载超时，加载失败");
                    manager.notifyResult(false);
                    return;
                }
                Debug.debug(TAG, "广告加载中，当前时间(s)：" + remainingSeconds);
                // Reposts this same task, because waitTask is still set and scheduleAdCheck reuses
                // it.
                manager.scheduleAdCheck();
            }
        }
    }
}
