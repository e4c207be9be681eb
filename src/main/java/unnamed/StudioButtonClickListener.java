/*
 * Logs a home studio tap, then opens the studio activity, where saved photos and videos are
 * listed.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evririo.main.MainActivity;
import com.evririo.studio.StudioActivity;

/**
 * The home studio button opens the studio of saved photos and videos.
 */
public final class StudioButtonClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public StudioButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The event is logged before the activity starts, so every tap is counted.
        Analytics.getInstance().logEvent("CLK_HOME_STUDIO");
        activity.startActivity(new Intent(activity, StudioActivity.class));
    }
}
