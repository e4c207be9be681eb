/*
 * Handles the rate button of RateAppDialog. It records that the user rated, logs the chosen star
 * count as an event, then routes by rating.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.evririo.rate.RateAppDialog;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.Objects;

public final class RateDialogClickListener implements View.OnClickListener {
    public final RateAppDialog dialog;

    public RateDialogClickListener(RateAppDialog rateDialog) {
        this.dialog = rateDialog;
    }

    @Override
    public final void onClick(View view) {
        RateAppDialog d = this.dialog;
        Objects.requireNonNull(d);
        // The rated flag is saved before the rating is checked, so it is set even when no stars
        // were chosen.
        SharedPreferences.Editor edit = RatingPrefs.getInstance(d).prefs.edit();
        edit.putBoolean("rated", true);
        edit.apply();
        float stars = d.binding.ratingBar.getRating();
        Bundle evt = new Bundle();
        evt.putString("stars", String.valueOf(stars));
        Analytics.getInstance().tracker.logEvent("CLK_RATE_BUTTON", evt);
        // Zero stars leaves the dialog open. Four or more open the store listing, any lower rating
        // shows a thanks toast, and both of those cases close the dialog.
        if (stars != 0.0f) {
            if (stars >= 4.0f) {
                AppUtils.openPlayStore(d, d.getPackageName());
            } else {
                Toast.makeText(d, R.string.rate_thanks, Toast.LENGTH_SHORT).show();
            }
            d.finish();
        }
    }
}
