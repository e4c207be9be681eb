/*
 * Plain mutable record of a key, start and end values, and a count.
 */
package unnamed;

public final class PositionState {
    public ByteArrayKey key;
    public long start;
    public long end;
    public int count;
}
