/*
 * Click handler that logs CLK_SAVE_AND_SHARE_BACK and then calls the activity's onBackPressed. The
 * button therefore does whatever the screen does for the back key.
 */
package unnamed;

import android.view.View;

import com.seldaro.makeupsenior.saveshare.SaveAndShareActivity;

/**
 * The back button of the save-and-share screen: leaves it as the back key does.
 */
public final class PrimaryImageClickListener implements View.OnClickListener {
    public final SaveAndShareActivity activity;

    public PrimaryImageClickListener(final SaveAndShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        Analytics.getInstance().logEvent("CLK_SAVE_AND_SHARE_BACK");
        activity.onBackPressed();
    }
}
