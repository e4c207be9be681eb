/*
 * Value pairing an integer tag with a region of a byte array, given as offset and length. Equality
 * and hashing compare the whole array's contents, not just the region, so slices over distinct
 * arrays with equal contents, tag and bounds are equal.
 */
package unnamed;

import java.util.Arrays;

public final class ByteSlice {

  public final int tag;
  public final byte[] bytes;
  public final int offset;
  public final int length;

  public ByteSlice(int tag, byte[] bytes, int offset, int length) {
    this.tag = tag;
    this.bytes = bytes;
    this.offset = offset;
    this.length = length;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    ByteSlice byteSlice = (ByteSlice) o;
    return tag == byteSlice.tag
        && offset == byteSlice.offset
        && length == byteSlice.length
        && Arrays.equals(bytes, byteSlice.bytes);
  }

  @Override public int hashCode() {
    int result = tag;
    result = 31 * result + Arrays.hashCode(bytes);
    result = 31 * result + offset;
    result = 31 * result + length;
    return result;
  }
}
