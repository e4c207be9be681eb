/*
 * Runnable that starts the loading animation of the splash activity given at construction; it
 * holds no other state.
 */
package unnamed;

import com.evririo.splash.SplashActivity;

public final class SplashRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void run() {
        SplashActivity splashActivity = this.activity;
        // The static value is read but not used.
        int stateCode = SplashActivity.DEFAULT_INDEX;
        splashActivity.startLoadingAnimation();
    }
}
