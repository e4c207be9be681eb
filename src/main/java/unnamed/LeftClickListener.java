/*
 * Finishes the held activity when the view is clicked, closing the current screen with no other
 * checks.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The top bar's back button: closes the screen.
 */
public final class LeftClickListener implements View.OnClickListener {
    private final Activity activity;

    public LeftClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
