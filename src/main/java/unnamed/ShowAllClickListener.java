/*
 * Handles "show all" on the home screen: logs the tap and lets the home activity open the selfie
 * camera.
 */
package unnamed;

import android.view.View;

import com.evririo.main.MainActivity;

/**
 * "Show all" of the makeup looks: the selfie camera opens, where every look can be tried.
 */
public final class ShowAllClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ShowAllClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Analytics.getInstance().logEvent("CLK_HOME_SHOW_ALL");
        // Left to MainActivity so the camera opens the same way as from its other entry points.
        activity.openSelfieCamera();
    }
}
