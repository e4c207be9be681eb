/*
 * Handles the take-photo click: it logs the event, then opens the selfie camera at once unless an
 * interstitial is ready and shows under "it_camera". In that case it sets the activity's
 * selfieCameraPending instead.
 */
package unnamed;

import android.view.View;

import com.evririo.main.MainActivity;

import java.util.Objects;

public final class TakePhotoClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public TakePhotoClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        Objects.requireNonNull(mainActivity);
        Analytics.getInstance().logEvent("CLK_HOME_TAKE_PHOTO");
        InterstitialAdManager instance = InterstitialAdManager.getInstance();
        if (!instance.isInterstitialReady(mainActivity)) {
            mainActivity.openSelfieCamera();
        } else if (instance.showInterstitialAd(mainActivity, "it_camera", false)) {
            mainActivity.selfieCameraPending = true;
        } else {
            mainActivity.openSelfieCamera();
        }
    }
}
