/*
 * Holds the given byte array as passed in, without copying it.
 */
package unnamed;

public final class ByteArrayHolder {
   public final byte[] data;

   public ByteArrayHolder(byte[] data) {
      this.data = data;
   }
}
