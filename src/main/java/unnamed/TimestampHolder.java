/*
 * Mutable long holder that a header check fills and its caller reads back.
 */
package unnamed;

public final class TimestampHolder {
    public long timestamp;
}
