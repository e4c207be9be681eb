/*
 * Checked exception that only wraps another Throwable as its cause; the message is the cause's
 * toString(), or null when the cause is null.
 */
package unnamed;

public final class WrappedException extends Exception {
    public WrappedException(Throwable cause) {
        super(cause);
    }
}
