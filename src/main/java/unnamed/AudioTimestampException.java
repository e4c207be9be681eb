/*
 * Checked exception for an audio timestamp jump. The constructor takes the received value first
 * and the expected value second.
 */
package unnamed;

public final class AudioTimestampException extends Exception {

    public AudioTimestampException(long actualTss2, long previousHead2) {
        super("Unexpected audio track timestamp discontinuity: expected " + previousHead2 + ", got " + actualTss2);
    }
}
