/*
 * Rebuilds a zzbyc from a Parcel by reading tagged fields until the end position that
 * ParcelHelper.beginHeader returned. Field 2 becomes a zzazs through its CREATOR, and field 3
 * becomes a string. Any other field is skipped, so unknown fields do not stop the read.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzazs;
import com.google.android.gms.internal.ads.zzbyc;

public final class AdResponseParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.beginHeader(parcel);
        zzazs adParcel = null;
        String str = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast to char keeps only the header's low 16 bits, which the cases below match as
            // the field number.
            switch ((char) header) {
                case 2:
                    adParcel = (zzazs) ParcelHelper.readParcelable(parcel, header, zzazs.CREATOR);
                    break;
                case 3:
                    str = ParcelHelper.readString(parcel, header);
                    break;
                default:
                    ParcelHelper.skipField(parcel, header);
                    break;
            }
        }
        ParcelHelper.finishHeader(parcel, end);
        return new zzbyc(adParcel, str);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzbyc[size];
    }
}
