// Stand-in for SeekPoint, an outside SDK internal (media player) that is not served: a (time, byte position) pair.
package unnamed;

public final class SeekPoint {
    public static final SeekPoint START = new SeekPoint(0L, 0L);
    public final long timeUs;
    public final long position;

    public SeekPoint(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }
}
