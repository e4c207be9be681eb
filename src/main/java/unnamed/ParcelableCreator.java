/*
 * Rebuilds zzalq objects from a Parcel and allocates typed zzalq arrays for Android's Parcelable
 * machinery.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzalq;

public final class ParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new zzalq(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzalq[i];
    }
}
