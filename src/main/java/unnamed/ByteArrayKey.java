/*
 * Lets a byte array act as a hash key by content. equals compares the arrays element by element,
 * and hashCode is derived from Arrays.hashCode.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayKey {
    public final byte[] bytes;

    public ByteArrayKey(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && ByteArrayKey.class == obj.getClass() && Arrays.equals(this.bytes, ((ByteArrayKey) obj).bytes)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Adding 31 only shifts the value, so equal arrays still give equal codes.
        return Arrays.hashCode(this.bytes) + 31;
    }
}
