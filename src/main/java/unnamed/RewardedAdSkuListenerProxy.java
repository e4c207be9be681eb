/*
 * Wraps a binder as a remote proxy for the rewarded-ad SKU listener interface, named by its
 * descriptor.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class RewardedAdSkuListenerProxy extends RemoteProxy implements IInterface {

    public RewardedAdSkuListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdSkuListener");
    }
}
