/*
 * Handles the watch-now button. It disables the button, loads an interstitial ad for adUnit and
 * shows it as soon as it loads. Every callback ends the activity. Closing the ad reports
 * RESULT_OK. A load or show failure shows the reward_no_ad toast and reports RESULT_CANCELED, so
 * the screen that started this one receives the outcome.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

/**
 * Watch now: loads the rewarded ad of the unit and shows it; when none loads the screen says so
 * and closes.
 */
public final class WatchNowClickListener implements View.OnClickListener {
    public final Activity activity;
    public final String adUnit;

    public WatchNowClickListener(Activity activity, String adUnit) {
        this.activity = activity;
        this.adUnit = adUnit;
    }

    @Override
    public void onClick(View view) {
        Analytics.getInstance().logEvent("CLK_REWARD_WATCH_NOW");
        // The button is disabled before the load so repeated taps cannot start several loads. It
        // is not re-enabled here, because every callback finishes the activity.
        view.setEnabled(false);
        InterstitialAd.load(activity, adUnit, new InterstitialAd.LoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Only a dismissed ad counts as success. The result is set before finish()
                        // so it is the one delivered.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError error) {
                        Toast.makeText(activity, R.string.reward_no_ad, Toast.LENGTH_SHORT).show();
                        activity.setResult(Activity.RESULT_CANCELED);
                        activity.finish();
                    }
                });
                ad.show(activity);
            }

            @Override
            public void onAdFailedToLoad(AdError error) {
                Toast.makeText(activity, R.string.reward_no_ad, Toast.LENGTH_SHORT).show();
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
            }
        });
    }
}
