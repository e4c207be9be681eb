/*
 * On a tap of the loading view it calls SplashActivity.showNextScreen directly; each further tap
 * calls it again.
 */
package unnamed;

import android.view.View;

import com.evririo.splash.SplashActivity;

/**
 * A tap on the loading view moves on without waiting for the rest of the splash.
 */
public final class LoadingClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public LoadingClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showNextScreen();
    }
}
