package unnamed;

/**
 * Thrown when a media format cannot be handled.
 */
public final class UnhandledFormatException extends Exception {

  /**
   * The format text comes from the format's toString.
   */
  public UnhandledFormatException(InputFormat format) {
    super("Unhandled format: " + format);
  }

  public UnhandledFormatException(int sampleRate, int channelCount, int encoding) {
    this(new AudioFormat(sampleRate, channelCount, encoding));
  }
}
