/*
 * Runs the launch splash: it preloads an interstitial, animates the root in, then decides between
 * showing that interstitial, opening a subscription screen or moving to the first permission
 * screen. Timing comes from delayed runnables on one Handler: a 10 s timeout, plus a 1 s purchase
 * check and a 5 s or 12 s next-screen step when online. When offline, an ad-network check calls
 * proceedAfterAd whatever its result. Dismissing an app-open ad cancels every pending runnable and
 * schedules one new step after 500 ms. Three flags carry progress across onResume: pendingAdShow
 * after the interstitial is shown, subOpened after SubActivity starts, and adDismissed after the
 * open ad closes.
 */
package com.evririo.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.evririo.permission.FirstPermissionActivity;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.seldaro.makeup.app.MainApplication;
import com.cyriza.sub.SubActivity;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;
import com.superad.openad.AppOpenManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import unnamed.AdCheck;
import unnamed.AdNetworkChecker;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.CheckError;
import unnamed.ConnectivityChecker;
import unnamed.CountryCodes;
import unnamed.EndLoadingListener;
import unnamed.InterstitialAdManager;
import unnamed.PremiumChecker;
import unnamed.ProceedAfterAdRunnable;
import unnamed.PurchaseCheckRunnable;
import unnamed.PurchaseManager;
import unnamed.RegionChecker;
import unnamed.RemoteConfigStore;
import unnamed.ShowNextScreenRunnable;
import unnamed.ShowPolicyListener;
import unnamed.SplashBinding;
import unnamed.TimeoutRunnable;
import unnamed.LoadingClickListener;
import unnamed.ViewAnimation;
import unnamed.ViewAnimationBuilder;
import unnamed.ViewProvider;
import unnamed.ViewStartClickListener;

public class SplashActivity extends BaseActivity<SplashBinding> {
    /**
     * Created with the constructing thread's looper; every delayed step goes through it, so
     * onDestroy and the ad-dismissal callback can drop them all with one
     * removeCallbacksAndMessages(null).
     */
    public final Handler handler = new Handler();
    /**
     * Only startLoadingAnimation adds entries here; onDestroy cancels each entry's animatorSet.
     */
    public final List<ViewAnimation> animators = new ArrayList<>();
    /**
     * Set when the app-open ad is dismissed; once true, showNextScreen never shows the splash
     * interstitial.
     */
    public boolean adDismissed;
    /**
     * Set by showNextScreen when it starts SubActivity; onResume then goes straight to the
     * permission screen when this activity comes back.
     */
    public boolean subOpened;
    /**
     * True from the moment the interstitial is shown until the next onResume; while true,
     * showNextScreen skips its interstitial branch.
     */
    public boolean pendingAdShow;
    public static final int DEFAULT_INDEX = 0;

    public final void openFirstPermission(){
        // Finishing right after starting removes the splash from the back stack, so Back from the
        // permission screen does not return here.
        Intent intent = new Intent(this, FirstPermissionActivity.class);
        startActivity(intent);
        finish();
    }

    public final void startLoadingAnimation() {
        try {
            // Guards calls that arrive before the binding exists; the whole body is also wrapped
            // so any failure is silently dropped.
            if (binding == null) return;
            boolean isNetworkConnected = ConnectivityChecker.getInstance(this).isConnected();
            // The loading swap happens only offline; with a connection this returns at once, so
            // proceedAfterAd only changes the screen for premium users without network.
            if (isNetworkConnected)
                return;

            binding.viewPolicy.setVisibility(View.GONE);
            binding.viewLoading.setVisibility(View.VISIBLE);
            // Animates the start button and loading view together over 800 ms with
            // ShowPolicyListener as its start listener; the built animation is kept so onDestroy
            // can cancel it.
            ViewAnimationBuilder builder = ViewAnimation.create(binding.vViewStart, binding.viewLoading);
            builder.prepare();
            ViewAnimation animation = builder.animation;
            animation.startListener = new ShowPolicyListener(this);
            animation.duration = 800L;
            animators.add(builder.build());
        } catch (Exception ignore) { }
    }

    @Override
    public ViewProvider binding() {
        View rootView = getLayoutInflater().inflate(R.layout.activity_splash, null, false);
        int id = R.id.iv_logo;
        AppCompatImageView img0 = rootView.findViewById(R.id.iv_logo);
        if (img0 != null) {
            id = R.id.tv_app_name;
            // The tv_app_name id is read as an image view, so the layout element behind it must be
            // an image view for this assignment to hold.
            AppCompatImageView img1 = rootView.findViewById(R.id.tv_app_name);
            if (img1 != null) {
                id = R.id.tv_loading;
                TextView tv0 = rootView.findViewById(R.id.tv_loading);
                if (tv0 != null) {
                    // The same FrameLayout is passed twice to the binding, once as its root and
                    // once as a separate field.
                    FrameLayout frameLayout = (FrameLayout) rootView;
                    id = R.id.v_splash_view;
                    RelativeLayout layout_splash_view = rootView.findViewById(R.id.v_splash_view);
                    if (layout_splash_view != null) {
                        id = R.id.v_view_start;
                        AppCompatButton btn0 = rootView.findViewById(R.id.v_view_start);
                        if (btn0 != null) {
                            id = R.id.view_loading;
                            LinearLayout layout0 = rootView.findViewById(R.id.view_loading);
                            if (layout0 != null) {
                                id = R.id.view_policy;
                                LinearLayout layout1 = rootView.findViewById(R.id.view_policy);
                                if (layout1 != null) {
                                    return new SplashBinding(frameLayout, img0, img1, tv0, frameLayout, layout_splash_view, btn0, layout0, layout1);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public String getScreenViewNameForTracking() {
        return "SPLASH";
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Preloading comes first so the ad has the most time to load before isInterstitialReady is
        // checked further down.
        InterstitialAdManager.getInstance().preloadInterstitialAd(this);
        ViewAnimationBuilder builder = ViewAnimation.create(binding.root);
        builder.prepare();
        ViewAnimation animation = builder.animation;
        animation.duration = 1200L;
        animation.endListener = new EndLoadingListener(this);
        // This entrance animation is not stored in animators, so onDestroy's cancel loop does not
        // reach it.
        builder.build();

        binding.vViewStart.setOnClickListener(new ViewStartClickListener(this));
        // Posted whatever the connectivity; only onDestroy or the open-ad dismissal callback
        // removes it.
        handler.postDelayed(new TimeoutRunnable(this), 10000L);
        binding.viewLoading.setOnClickListener(new LoadingClickListener(this));

        try {
            boolean isNetworkConnected = ConnectivityChecker.getInstance(this).isConnected();
            if (isNetworkConnected) {
                // Purchases are refreshed only for non-premium users, and this happens before the
                // 1 s purchase check runs.
                if (!PremiumChecker.getInstance().isPremium(this)) {
                    PurchaseManager.getInstance(this).refresh();
                }

                handler.postDelayed(new PurchaseCheckRunnable(this), 1000L);

                boolean supported = InterstitialAdManager.getInstance().isInterstitialReady(this);
                // Example: an interstitial already loaded gives a 5000 ms wait; an unloaded one
                // gives 12000 ms, which is later than the 10000 ms timeout posted above.
                long delay = supported ? 5000L : 12000L;
                handler.postDelayed(new ShowNextScreenRunnable(this), delay);
            } else {
                // Offline path: no next-screen runnable is posted here, and both callbacks call
                // proceedAfterAd, so the outcome does not depend on the check's result.
                AdNetworkChecker checker = new AdNetworkChecker(this);
                checker.check(new AdCheck.AdCheckCallback() {
                    @Override
                    public void onSuccess() {
                        try {
                            SplashActivity.this.proceedAfterAd();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(CheckError error) {
                        try {
                            SplashActivity.this.proceedAfterAd();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The callback is installed only if the application already has an open-ad manager;
        // without one, nothing here reacts to an open-ad dismissal.
        if (MainApplication.application.appOpenManager != null) {
            MainApplication.application.appOpenManager.fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();

                    SplashActivity.this.adDismissed = true;
                    // Drops every pending runnable, the timeout and next-screen steps included, so
                    // the one posted next is the only step left.
                    handler.removeCallbacksAndMessages(null);

                    handler.postDelayed(new ProceedAfterAdRunnable(SplashActivity.this), 500);

                    // Clear the callback after handling the dismissal
                    MainApplication.application.appOpenManager.fullScreenContentCallback = null;
                }
            };
        }
    }

    /**
     * Shows the splash interstitial, the subscription screen or the permission screen
     */
    public final void showNextScreen() {
        if (isFinishing()) return;

        InterstitialAdManager adManager = InterstitialAdManager.getInstance();
        AppOpenManager openManager = MainApplication.application.appOpenManager;
        // isShowingAd is read once, and both later open-ad checks use this snapshot.
        boolean isOpenAdShowing = (openManager != null && openManager.isShowingAd);
        boolean openedSub = false;
        if (!isOpenAdShowing) {
            // All four must hold: a loaded ad, no interstitial already pending, no open ad
            // dismissed earlier, and isAdDisabledByConfig returning true for "it_splash".
            // Returning here leaves the rest to onResume, which calls this method again while
            // pendingAdShow is still true, so this branch is skipped then.
            if (adManager.isInterstitialReady(this) && !pendingAdShow && !adDismissed && adManager.isAdDisabledByConfig(this, "it_splash")) {
                adManager.showInterstitialAd(this, "it_splash", true);
                pendingAdShow = true;
                return;
            }
        } else
            AppUtils.logFileLine("Open Ad is showing. Return");

        // Premium users go to the permission screen even while an open ad is showing, since this
        // check comes before the open-ad return below.
        if (PremiumChecker.getInstance().isPremium(this)) {
            openFirstPermission();
            return;
        }

        // return while the open ad is showing
        if (MainApplication.application.appOpenManager != null && isOpenAdShowing)
            return;

        // In case this is a sub-region, go to the subscription screen now
        if (!PremiumChecker.getInstance().isPremium(this) && RegionChecker.isSubRegion(this)) {
            // Upper-cased with Locale.US so the result does not depend on the device locale; e.g.
            // "us" becomes "US".
            String currentCode = RemoteConfigStore.getInstance().prefs.getString("current_country_code", "").toUpperCase(Locale.US);
            boolean emptyCode;
            if (TextUtils.isEmpty(currentCode)) {
                emptyCode = true;
            } else {
                // Throws NullPointerException if the code table is null; otherwise it has no
                // effect on the decision below.
                Objects.requireNonNull(CountryCodes.INSTANCE.codes);
                emptyCode = false;
            }

            // Example: an empty saved code with enable_sub_splash unset opens SubActivity; code
            // "US" with no sub_styles saved skips it and falls through to the permission screen.
            if ((emptyCode || !TextUtils.isEmpty(RemoteConfigStore.getInstance().prefs.getString("sub_styles", null)))
                    && RemoteConfigStore.getInstance().prefs.getBoolean("enable_sub_splash", true)) {
                SubActivity.start(this, false);
                openedSub = true;
            }
        }

        // Recorded so that onResume, when this activity comes back from SubActivity, opens the
        // permission screen.
        subOpened = openedSub;
        if (!openedSub)
            openFirstPermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops every loading animation still held in the list.
        if (animators != null && !animators.isEmpty()) {
            for (ViewAnimation animator : animators)
                if (animator != null && animator.animatorSet != null)
                    animator.animatorSet.cancel();
        }

        // Removing all callbacks keeps delayed steps such as ShowNextScreenRunnable from running
        // after the activity is destroyed.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // First resume after creation: both flags are false and nothing happens. On resuming after
        // the interstitial, pendingAdShow is true, so showNextScreen runs before the flag is
        // cleared.
        if (pendingAdShow) {
            showNextScreen();
            pendingAdShow = false;
        } else if (subOpened)
            openFirstPermission();
    }

    public final void proceedAfterAd() {
        if (isFinishing()) return;
        // Non-premium users see no change here, and the flow continues only through the runnables
        // already posted.
        if (PremiumChecker.getInstance().isPremium(this)) {
            if (binding != null)
                binding.viewPolicy.setVisibility(View.GONE);
            startLoadingAnimation();
        }
    }
}
