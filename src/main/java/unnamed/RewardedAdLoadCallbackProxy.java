/*
 * Forwards rewarded-ad load callbacks across a Binder. Each method fills a parcel from
 * obtainParcel and sends it under its own transaction code to the remote interface named in the
 * constructor.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzazm;

public final class RewardedAdLoadCallbackProxy extends RemoteProxy implements RewardedAdLoadCallback {
    public RewardedAdLoadCallbackProxy(IBinder base) {
        super(base, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdLoadCallback");
    }

    @Override
    public final void onAdLoaded() {
        sendTransaction(1, obtainParcel());
    }

    @Override
    public final void onAdFailedToLoad(int i) {
        Parcel parcel = obtainParcel();
        parcel.writeInt(i);
        sendTransaction(2, parcel);
    }

    @Override
    public final void onAdFailedToLoadWithError(zzazm zzazm) {
        Parcel parcel = obtainParcel();
        // The error object goes through ParcelHelper, unlike the plain int written for code 2.
        ParcelHelper.writeParcelable(parcel, zzazm);
        sendTransaction(3, parcel);
    }
}
