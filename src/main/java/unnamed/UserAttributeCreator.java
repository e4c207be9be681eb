/*
 * Reads and writes a tagged parcel form of zzkq. createFromParcel scans field headers up to the
 * object's end, fills locals by field id, then builds the object. writeToParcel emits those fields
 * in id order. Fields missing from a parcel keep their defaults: zero for the int and the long,
 * null for the rest.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.measurement.internal.zzkq;

public final class UserAttributeCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Gets the end position of this object's data, so the loop reads only this object's
        // fields.
        int end = ParcelUtils.validateObjectHeader(parcel);
        int i = 0;
        Long longValue = null;
        Float floatValue = null;
        String stringValue = null;
        String source = null;
        Double doubleValue = null;
        long l = 0L;
        String name = null;
        while (parcel.dataPosition() < end) {
            int j = parcel.readInt();
            // Casting the header to char keeps its low 16 bits, which pick the field; the full
            // header goes on to the helpers.
            switch ((char) j) {
                case 1:
                    i = ParcelUtils.readInt(parcel, j);
                    break;
                case 2:
                    name = ParcelUtils.createString(parcel, j);
                    break;
                case 3:
                    l = ParcelUtils.readLong(parcel, j);
                    break;
                case 4:
                    // For the nullable long, size zero means null, and any other size must match
                    // the 8 bytes of a long before it is read; ids 5 and 8 work the same way with
                    // 4 and 8 bytes.
                    int k = ParcelUtils.readSize(parcel, j);
                    if (k == 0) {
                        longValue = null;
                    } else {
                        ParcelUtils.checkSize(parcel, j, k, 8);
                        longValue = Long.valueOf(parcel.readLong());
                    }
                    break;
                case 5:
                    int m = ParcelUtils.readSize(parcel, j);
                    if (m == 0) {
                        floatValue = null;
                    } else {
                        ParcelUtils.checkSize(parcel, j, m, 4);
                        floatValue = Float.valueOf(parcel.readFloat());
                    }
                    break;
                case 6:
                    stringValue = ParcelUtils.createString(parcel, j);
                    break;
                case 7:
                    source = ParcelUtils.createString(parcel, j);
                    break;
                case 8:
                    int n = ParcelUtils.readSize(parcel, j);
                    if (n == 0) {
                        doubleValue = null;
                    } else {
                        ParcelUtils.checkSize(parcel, j, n, 8);
                        doubleValue = Double.valueOf(parcel.readDouble());
                    }
                    break;
                // Unknown ids are skipped rather than rejected, so extra fields do not stop the
                // read.
                default:
                    ParcelUtils.skipUnknownField(parcel, j);
                    break;
            }
        }
        // Checks that reading stopped exactly at the object's end.
        ParcelUtils.ensureAtEnd(parcel, end);
        return new zzkq(i, name, l, longValue, floatValue, stringValue, source, doubleValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzkq[size];
    }

    /**
     * Writes ids 1, 2, 3, 6 and 7 every time, and the two optional ones only when set; int and
     * long fields get raw headers through writeInt, strings go through ParcelUtils.writeString.
     */
    public static void writeToParcel(zzkq attribute, Parcel parcel, int flags) {
        int i = ParcelUtils.beginObjectHeader(parcel, 20293);
        parcel.writeInt(262145);
        parcel.writeInt(attribute.OOoOooo);
        ParcelUtils.writeString(parcel, 2, attribute.ooOOooo, false);
        parcel.writeInt(524291);
        parcel.writeLong(attribute.OoOOooo);
        // A null boxed value is left out entirely, which also avoids unboxing it, and the reader
        // then keeps it null.
        if (attribute.OOOOooo != null) {
            parcel.writeInt(524292);
            parcel.writeLong(attribute.OOOOooo);
        }
        ParcelUtils.writeString(parcel, 6, attribute.oOOOooo, false);
        ParcelUtils.writeString(parcel, 7, attribute.ooooOoo, false);
        if (attribute.oOoOooo != null) {
            parcel.writeInt(524296);
            parcel.writeDouble(attribute.oOoOooo);
        }
        ParcelUtils.finishObjectHeader(parcel, i);
    }
}
