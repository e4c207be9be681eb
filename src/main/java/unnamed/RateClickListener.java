/*
 * Click handler on the settings screen that logs a CLK_RATE event, then passes the activity and
 * its own package name to AppUtils.openPlayStore.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.evririo.settings.SettingsActivity;

import java.util.Objects;

public final class RateClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public RateClickListener(final SettingsActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        Activity activity = this.activity;
        Objects.requireNonNull(activity);
        Analytics.getInstance().logEvent("CLK_RATE");
        AppUtils.openPlayStore(activity, activity.getPackageName());
    }
}
