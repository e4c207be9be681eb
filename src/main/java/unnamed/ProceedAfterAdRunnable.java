/*
 * When run, this task calls proceedAfterAd and then showNextScreen on the splash activity, in that
 * order.
 */
package unnamed;

import com.evririo.splash.SplashActivity;

/**
 * Continues the splash after the app-open ad closed.
 */
public final class ProceedAfterAdRunnable implements Runnable {
    public final SplashActivity activity;

    public ProceedAfterAdRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.proceedAfterAd();
        activity.showNextScreen();
    }
}
