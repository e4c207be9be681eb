/*
 * Unchecked error raised when a buffer of size current is smaller than required.
 */
package unnamed;

public final class BufferTooSmallException extends IllegalStateException {

  public BufferTooSmallException(int current, int required) {
    super(TextUtil.buildMessage(44, "Buffer too small (", current, " < ", required).append(")").toString());
  }
}
