/*
 * Runnable that moves the splash activity on to its next screen unless the subscription screen has
 * been opened meanwhile.
 */
package unnamed;

import com.evririo.splash.SplashActivity;

/**
 * Moves the splash on once the ad has had its time to load.
 */
public final class ShowNextScreenRunnable implements Runnable {
    public final SplashActivity activity;

    public ShowNextScreenRunnable(SplashActivity activity) {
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
