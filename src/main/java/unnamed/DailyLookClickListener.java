/*
 * Logs CLK_HOME_DAILY_LOOK, then asks the home screen the listener was built with to open the
 * selfie camera.
 */
package unnamed;

import android.view.View;

import com.evririo.main.MainActivity;

/**
 * The daily look banner: the selfie camera opens to try it.
 */
public final class DailyLookClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DailyLookClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Analytics.getInstance().logEvent("CLK_HOME_DAILY_LOOK");
        // The event is logged first, so it is recorded even if opening the camera fails.
        activity.openSelfieCamera();
    }
}
