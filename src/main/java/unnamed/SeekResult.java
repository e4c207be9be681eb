/*
 * Immutable seek outcome holding a type code, a time in microseconds and a position, built through
 * the factory methods or the shared NONE.
 */
package unnamed;

public final class SeekResult {

    // Type of seek result.
    public static final int TYPE_TARGETED = 0;

    /**
     * Negative codes mark results before or after the target, and TYPE_NONE is used only by NONE.
     */
    public static final int TYPE_BEFORE = -1;
    public static final int TYPE_AFTER = -2;
    public static final int TYPE_NONE = -3;


    public static final SeekResult NONE = new SeekResult(TYPE_NONE, -9223372036854775807L, -1L);

    public final int type;
    public final long timeUs;
    public final long position;

    public static SeekResult createTargeted(long position) {
        // Targeted results carry only a position; their time holds the same unset marker as NONE.
        return new SeekResult(TYPE_TARGETED, -9223372036854775807L, position);
    }

    public static SeekResult createBefore(long timeUs, long position) {
        return new SeekResult(TYPE_BEFORE, timeUs, position);
    }

    public static SeekResult createAfter(long timeUs, long position) {
        return new SeekResult(TYPE_AFTER, timeUs, position);
    }

    public SeekResult(int type, long timeUs, long position) {
        this.type = type;
        this.timeUs = timeUs;
        this.position = position;
    }
}
