/*
 * Passes click, load-failure and impression callbacks on to the NativeAdLoader's listener after
 * the base class has handled each one.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;

public class LoaderAdListener extends BaseAdListener {

    public final NativeAdLoader loader;

    public LoaderAdListener(NativeAdLoader loader, Context context, String adUnitId) {
        super(context, adUnitId);
        this.loader = loader;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();

        // The listener is read at each event, so a listener set or cleared later on the loader
        // takes effect; when it is null the event goes no further.
        NativeAdLoader.Listener listener = this.loader.listener;
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);

        NativeAdLoader.Listener listener = this.loader.listener;
        if (listener != null) {
            // Only the error's message string reaches the listener.
            listener.onAdLoadFailed(loadAdError.getMessage());
        }
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();

        NativeAdLoader.Listener listener = this.loader.listener;
        if (listener != null) {
            listener.onAdImpression();
        }
    }
}
