/*
 * Click handler on the settings screen. It logs CLK_PRIVACY, then asks AppUtils.openWebsite to
 * open the page from the held activity.
 */
package unnamed;

import android.view.View;

import com.evririo.settings.SettingsActivity;

/**
 * Opens the privacy policy page.
 */
public final class PrivacyClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public PrivacyClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Analytics.getInstance().logEvent("CLK_PRIVACY");
        AppUtils.openWebsite(activity);
    }
}
