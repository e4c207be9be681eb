/*
 * Click handler on the save-and-share screen that logs an analytics event, opens the compare
 * screen and then applies the enter-from-bottom transition.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.seldaro.makeupcore.util.ActivityTransitions;
import com.seldaro.makeupsenior.saveshare.SaveAndShareActivity;
import com.seldaro.makeupsenior.saveshare.compare.ShareCompareActivity;

import java.util.Objects;

public final class ShareCompareClickListener implements View.OnClickListener {
    public final SaveAndShareActivity activity;
    public ShareCompareClickListener(final SaveAndShareActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(final View v) {
        Activity activity = this.activity;
        // A null activity throws here, before the event is logged.
        Objects.requireNonNull(activity);
        Analytics.getInstance().logEvent("CLK_SAVE_AND_SHARE_COMPARE");
        try {
            activity.startActivity(new Intent(activity, ShareCompareActivity.class));
            ActivityTransitions.enterFromBottom(activity);
        }
        catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
