/*
 * Parcelable creator that rebuilds zzaoh objects from a Parcel and allocates zzaoh arrays of the
 * requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzaoh;

public final class AdParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new zzaoh(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzaoh[size];
    }
}
