/*
 * Reacts to full-screen ad events by updating the shared RewardedAdState. When the ad shows, the
 * session is marked shown and loading is set to true. When it is dismissed, the session's cache
 * entry is removed and loading is set to false. When showing fails, the error message is logged.
 * Each event is also forwarded to reporter whenever reporter is not null.
 */
package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class RewardedAdCallback extends FullScreenContentCallback {
    public final RewardedAdState owner;

    public RewardedAdCallback(RewardedAdState rewardedAdState) {
        this.owner = rewardedAdState;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AppUtils.logCaller();
        // The entry is removed by the session's key, so entries no longer holds the dismissed ad
        // under that key.
        this.owner.cache.entries.remove(this.owner.session.key);
        this.owner.cache.loading.postValue(false);
        this.owner.cache.loading.setValue(false);
        if (this.owner.reporter != null) {
            this.owner.reporter.reportDismiss();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        AppUtils.logDebug(adError.getMessage());
        if (this.owner.reporter != null) {
            this.owner.reporter.onEventLogged(adError.getMessage());
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        AppUtils.logCaller();
        this.owner.session.shown = true;
        this.owner.cache.loading.setValue(true);
        if (this.owner.reporter != null) {
            this.owner.reporter.reportImpression();
        }
    }
}
