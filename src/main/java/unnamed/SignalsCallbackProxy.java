/*
 * Binder proxy for the signals callback interface: each callback writes its argument into a parcel
 * and sends it under its own transaction code.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzazm;

public final class SignalsCallbackProxy extends RemoteProxyBase implements SignalsCallback {
    public SignalsCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.mediation.client.rtb.ISignalsCallback");
    }

    @Override
    public final void onSignalsFailed(String message) {
        Parcel data = obtainParcel();
        data.writeString(message);
        // The codes used here (1 collected, 2 failed, 3 error) must match those the receiving side
        // expects.
        sendTransaction(2, data);
    }

    @Override
    public final void onSignalsCollected(String signals) {
        Parcel data = obtainParcel();
        data.writeString(signals);
        sendTransaction(1, data);
    }

    @Override
    public final void onSignalsError(zzazm error) {
        Parcel data;
        // The error object is written as a parcelable rather than as a string.
        ParcelWriter.writeParcelable(data = this.obtainParcel(), error);
        sendTransaction(3, data);
    }
}
