/*
 * A fallback step for the splash. When run, it asks the SplashActivity to show its next screen,
 * unless the activity's subOpened flag is set.
 */
package unnamed;

import com.evririo.splash.SplashActivity;

/**
 * The splash's longest wait: moves on whatever is still loading.
 */
public final class TimeoutRunnable implements Runnable {
    public final SplashActivity activity;

    public TimeoutRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Once the subscription screen is open, the splash moves on when it comes back.
        if (!activity.subOpened) {
            activity.showNextScreen();
        }
    }
}
