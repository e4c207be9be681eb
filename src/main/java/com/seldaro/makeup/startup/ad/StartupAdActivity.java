/*
 * Splash-ad screen that shows one mixed-source ad in a native container, then opens the main
 * activity on a cold start or otherwise simply finishes. Ads other than interstitials run a
 * per-second countdown on the skip button, driven by a Handler and a weakly held runnable.
 * Interstitials skip the countdown and wait for their close callback. The skip button, the end of
 * the countdown, a closed interstitial and a resume after any pause all lead to finishOrProceed. A
 * FinishEvent on the EventBus closes the screen from outside.
 */
package com.seldaro.makeup.startup.ad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.seldaro.hwbusinesskit.core.HWBusinessSDK;
import com.seldaro.hwbusinesskit.core.ad.MixAd;
import com.seldaro.hwbusinesskit.core.bean.AdData;
import com.seldaro.hwbusinesskit.core.listener.OnAdListener;
import com.seldaro.hwbusinesskit.core.widget.NativeAdView;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeup.startup.activity.FinishEvent;
import com.seldaro.makeupcore.activity.MTBaseActivity;
import com.seldaro.makeupcore.modular.router.AppModuleRouter;
import com.seldaro.schemetransfer.SchemeTransfer;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 闪屏页
 */
public class StartupAdActivity extends MTBaseActivity {
    /**
     * Set from the shown ad; "interstitial" turns off the countdown and lets onClosed end the
     * screen.
     */
    private String adType;
    /**
     * Read from the launch extras; stays false when the intent has no extras, and becomes true
     * when extras exist without the key.
     */
    private boolean coldStart;
    /**
     * Created with the activity on the main thread, so countdown ticks run there; onDestroy clears
     * it.
     */
    private Handler handler = new Handler();
    /**
     * Seconds left to display; it drops by one after each shown tick.
     */
    private int remainingSeconds;
    private String skipLabel;
    private TextView skipButton;
    private MixAd mixAd;
    /**
     * Set on the first pause and never cleared, so any later resume leaves the screen.
     */
    private boolean paused2;
    /**
     * Created on the first tick and reused, so cancelCountdown removes the same instance that was
     * posted.
     */
    private CountdownRunnable countdownTask;
    /**
     * A separate subscriber object registered with the EventBus in onCreate and unregistered in
     * onDestroy.
     */
    private FinishEventSubscriber eventSubscriber = new FinishEventSubscriber();

    public class FinishEventSubscriber {
        private FinishEventSubscriber() {
        }

        /**
         * Delivered on the main thread; any non-null FinishEvent finishes the screen, even on a
         * cold start.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(FinishEvent event) {
            if (event != null) {
                finish();
            }
        }
    }

    /**
     * Passes the cold-start flag in the extras and turns off the transition animation for the
     * switch.
     */
    public static void start(Activity activity, boolean coldStart) {
        Intent intent = new Intent(activity, StartupAdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_cold_start_up", coldStart);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startup_ad_activity);
        EventBus.getDefault().register(eventSubscriber);
        logIdleAfterPause();
        initAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad and removes all pending handler callbacks (a null token matches every
        // one), so no countdown tick reaches a destroyed screen.
        if (mixAd != null) {
            mixAd.destroy();
            mixAd = null;
        }
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(eventSubscriber);
    }

    private void initAd() {
        skipButton = (TextView) findViewById(R.id.splash_skip_text);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown is cancelled before leaving so a pending tick cannot call
                // finishOrProceed a second time.
                onSkipClicked(StartupAdActivity.this);
                onFinishRequested(StartupAdActivity.this);
            }
        });
        skipLabel = getString(R.string.ad_splash_skip_click);

        NativeAdView container = (NativeAdView) findViewById(R.id.splash_ad_container);
        // The ad slot id comes from the cold-start string resource, whatever the launch mode.
        mixAd = HWBusinessSDK.getMixAd(getString(R.string.ad_id_cold_start_app));
        mixAd.setOnAdListener(adListener);
        mixAd.show(this, container);

        // The show time is recorded right after show is requested, not when the ad appears.
        HWBusinessSDK.setLastShowTime(System.currentTimeMillis());
    }

    private OnAdListener adListener = new OnAdListener() {
        @Override
        public void onClick(AdData adData) {
            super.onClick(adData);
            String testerTag = "HWBusinessSDK_Tester_Startup";
            String url = adData.getUrl();
            String toastText;
            if (!TextUtils.isEmpty(url)) {
                Debug.debug(testerTag, "onClick: scheme = " + url);
                String schemeDispatch = "mtec";
                // Links with the "mtec" prefix go to SchemeTransfer and leave the countdown
                // running.
                if (!TextUtils.isEmpty(url) && url.startsWith(schemeDispatch)) {
                    Uri uri = Uri.parse(url);
                    SchemeTransfer.getInstance().processUri(StartupAdActivity.this, uri);
                    return;
                }
                boolean handled = false;
                Uri uri = Uri.parse(url);
                // Any other link is opened with ACTION_VIEW; if no activity starts, the exception
                // is swallowed and the click is only logged.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    handled = true;
                } catch (Exception e) {
                }
                // After a successful open the countdown stops and the screen stays; coming back
                // triggers a resume after a pause, which moves on through finishOrProceed.
                if (handled) {
                    onSkipClicked(StartupAdActivity.this);
                    return;
                }

                toastText = "onClick: 协议填写错误，无法响应： " + url;
            } else {
                toastText = "onClick: 链接为空 ";
            }
            Debug.debug(testerTag, toastText);
        }

        @Override
        public void onClosed(String adType) {
            super.onClosed(adType);
            // Only an interstitial's close ends the screen; other ad types leave through the
            // countdown.
            if ("interstitial".equals(getAdType(StartupAdActivity.this))) {
                String testerTag = "HWBusinessSDK_Tester_Startup";
                Debug.debug(testerTag, "onClosed: 关闭插屏 ");
                onFinishRequested(StartupAdActivity.this);
            }
        }

        @Override
        public void onFailed(int errCode) {
            super.onFailed(errCode);
            String testerTag = "HWBusinessSDK_Tester_Startup";
            Debug.debug(testerTag, "onFailed: errorCode = " + errCode);
        }

        @Override
        public void onLoaded(String adType) {
            super.onLoaded(adType);
            String testerTag = "HWBusinessSDK_Tester_Startup";
            Debug.debug(testerTag, "onLoaded: platformName = " + adType);
        }

        @Override
        public void onShowTimeUp() {
            super.onShowTimeUp();
            String testerTag = "HWBusinessSDK_Tester_Startup";
            Debug.debug(testerTag, "onShowTimeUp");
        }

        @Override
        public void onShowed(AdData adData) {
            super.onShowed(adData);
            String testerTag = "HWBusinessSDK_Tester_Startup";
            Debug.debug(testerTag, "onShowed: showTime = " + adData.getShowTimeSecond());
            // The type is stored before the check below so onClosed can later tell whether this ad
            // was an interstitial.
            setAdType(StartupAdActivity.this, adData.getAdType());
            // 插屏广告不走倒计时
            if ("interstitial".equals(getAdType(StartupAdActivity.this))) {
                return;
            }
            skipButton.setVisibility(View.VISIBLE);
            // At least two seconds are counted: a reported 0 or 1 becomes 2, while 5 stays 5.
            remainingSeconds = Math.max(2, adData.getShowTimeSecond());
            onCountdownTick(StartupAdActivity.this);
        }
    };

    /**
     * Static with a weak reference, so a queued tick does not keep a finished activity alive; it
     * does nothing once the activity has been collected.
     */
    public static class CountdownRunnable implements Runnable {
        private WeakReference<StartupAdActivity> activityRef;

        public CountdownRunnable(StartupAdActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            StartupAdActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            onCountdownTick(activity);
        }
    }

    public static void onCountdownTick(StartupAdActivity activity) {
        activity.updateCountdown();
    }

    public static String setAdType(StartupAdActivity curActivity, String curAdType) {
        curActivity.adType = curAdType;
        return curAdType;
    }

    public static String getAdType(StartupAdActivity curActivity) {
        return curActivity.adType;
    }

    /**
     * Each tick shows the remaining count, queues the next tick one second later and decrements;
     * at zero it moves on instead. With 2: show 2, one second later show 1, one second after that
     * finishOrProceed.
     */
    private void updateCountdown() {
        if (countdownTask == null) {
            countdownTask = new CountdownRunnable(this);
        }
        if (remainingSeconds > 0) {
            skipButton.setText(skipLabel + " " + remainingSeconds);
            handler.postDelayed(countdownTask, 1000);
            remainingSeconds--;
        } else {
            finishOrProceed();
        }
    }

    /**
     * On a cold start the main activity is opened and this screen does not call finish itself;
     * otherwise it only finishes.
     */
    private void finishOrProceed() {
        if (coldStart) {
            AppModuleRouter.startMainActivityWithFlag(this, null, false);
        } else {
            finish();
        }
    }

    public static void onFinishRequested(StartupAdActivity activity) {
        activity.finishOrProceed();
    }

    /**
     * Removes only the countdown runnable; if the countdown never started there is nothing to
     * remove.
     */
    private void cancelCountdown() {
        if (countdownTask != null) {
            handler.removeCallbacks(countdownTask);
        }
    }

    public static void onSkipClicked(StartupAdActivity activity) {
        activity.cancelCountdown();
    }


    /**
     * Reads the cold-start flag from the intent's extras, keeping the current value when there are
     * none.
     */
    private void logIdleAfterPause() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                coldStart = bundle.getBoolean("bundle_cold_start_up", true);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On a cold start, Back also opens the main activity; the key still goes on to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && coldStart) {
            AppModuleRouter.startMainActivity(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        logIdleAfterPause();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused2 = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows no pause and does nothing; any resume after a pause ends the
        // splash.
        if (paused2) {
            finishOrProceed();
        }
    }
}
