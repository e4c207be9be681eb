package unnamed;

import android.view.View;

import com.evririo.studio.StudioActivity;

/**
 * Click handler that forwards every click to the activity's back handling.
 */
public final class BackClickListener implements View.OnClickListener {
    public final StudioActivity activity;

    public BackClickListener(StudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
