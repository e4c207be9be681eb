/*
 * Rebuilds a zzcct from a parcel holding a header-prefixed object of tagged fields, and creates
 * typed arrays for it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzcct;

public final class ParcelableConfigCreator implements Parcelable.Creator {
    public ParcelableConfigCreator() {
        super();
    }

    public final Object createFromParcel(Parcel parcel) {
        String text;
        boolean firstFlag;
        boolean secondFlag;
        int firstValue;
        int secondValue;
        // end is the offset where this object's fields stop; the loop reads field headers until
        // the data position reaches it.
        int end = ParcelUtils.validateObjectHeader(parcel);
        text = null;
        // Any field missing from the parcel keeps its default of null, 0 or false.
        firstValue = 0;
        secondValue = 0;
        firstFlag = false;
        secondFlag = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is held in the low 16 bits of the header
            switch (0xFFFF & header) {
                // Field ids 2 to 6 map to the text, the two ints and the two flags, in the order
                // the constructor takes them.
                case 2:
                    text = ParcelUtils.createString(parcel, header);
                    break;
                case 3:
                    firstValue = ParcelUtils.readInt(parcel, header);
                    break;
                case 4:
                    secondValue = ParcelUtils.readInt(parcel, header);
                    break;
                case 5:
                    firstFlag = ParcelUtils.readBoolean(parcel, header);
                    break;
                case 6:
                    secondFlag = ParcelUtils.readBoolean(parcel, header);
                    break;
                default:
                    // Unknown field ids are skipped, so a parcel carrying extra fields can still
                    // be read.
                    ParcelUtils.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelUtils.ensureAtEnd(parcel, end);
        return new zzcct(text, firstValue, secondValue, firstFlag, secondFlag);
    }

    public final Object[] newArray(int size) {
        return new zzcct[size];
    }
}
