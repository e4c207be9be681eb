/*
 * Binder proxy for a signal callback. Each method writes its arguments into a parcel from
 * obtainParcel and sends it with a fixed code: 2 for errors and 3 for signals.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class SignalCallbackProxy extends RemoteProxy implements SignalCallback {
    public SignalCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.signals.ISignalCallback");
    }

    @Override
    public final void reportError(String error) {
        Parcel parcel = obtainParcel();
        parcel.writeString(error);
        sendTransaction(2, parcel);
    }

    @Override
    public final void reportSignal(String str, String str2, Bundle bundle) {
        // The two strings and then the bundle are written in that order, which the receiving side
        // must read back the same way.
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        parcel.writeString(str2);
        ParcelHelper.writeBundle(parcel, bundle);
        sendTransaction(3, parcel);
    }
}
