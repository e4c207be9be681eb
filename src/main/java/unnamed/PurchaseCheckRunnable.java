/*
 * Asks PremiumChecker whether the user is premium. For a premium user it calls proceedAfterAd and
 * then showNextScreen; for anyone else it does nothing.
 */
package unnamed;

import com.evririo.splash.SplashActivity;

/**
 * One second into the splash: a premium user goes on at once, without ads or the subscription
 * screen.
 */
public final class PurchaseCheckRunnable implements Runnable {
    public final SplashActivity activity;

    public PurchaseCheckRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PremiumChecker.getInstance().isPremium(activity)) {
            activity.proceedAfterAd();
            activity.showNextScreen();
        }
    }
}
