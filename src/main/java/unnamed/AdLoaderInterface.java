/*
 * Declares the contract for a loadable ad that can be shown full screen. Callers attach listeners
 * and options, load with a request object, then query readiness, metadata, adapter details and
 * video control before showing it.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.internal.ads.zzazs;
import com.google.android.gms.internal.ads.zzbzc;

/**
 * Extends IInterface, so implementations can be handed across an Android binder boundary.
 */
public interface AdLoaderInterface extends IInterface {
    void setFullScreenCallback(FullScreenCallback fullScreenCallback);

    void setOptions(zzbzc options);

    void setPaidEventListener(PaidEventListener paidEventListener);

    Bundle getAdMetadata();

    boolean isLoaded();

    String getMediationAdapterClassName();

    void showAd(ObjectWrapper wrapper);

    void setImmersiveMode(boolean immersiveMode);

    VideoController getVideoController();

    void loadAd(zzazs request, AdLoadListener adLoadListener);

    void loadAdFromRequest(zzazs request, AdLoadListener adLoadListener);

    void setAppEventListener(RewardedAdSkuListenerProxy rewardedAdSkuListenerProxy);

    void showAdWithMute(ObjectWrapper wrapper, boolean mute);

    void setListener(AdListener adListener);

    AdapterInfo getAdapterInfo();
}
