/*
 * Handles the splash's start button. It records policy acceptance through PolicyManager, logs
 * CLK_SPLASH_START, then calls showNextScreen, so the acceptance is stored before the splash moves
 * on.
 */
package unnamed;

import android.view.View;

import com.evririo.splash.SplashActivity;

/**
 * Start on the splash: accepts the privacy policy and moves on.
 */
public final class ViewStartClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public ViewStartClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PolicyManager.getInstance(activity).accept();
        Analytics.getInstance().logEvent("CLK_SPLASH_START");
        activity.showNextScreen();
    }
}
