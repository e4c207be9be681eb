package unnamed;

/**
 * Where a tip bubble is placed in its container.
 */
public class TipPositions {
    /** Centred near the top of the container. */
    public static final int TIP_POSITION = 1;
    /** Centred near the bottom of the container. */
    public static final int TIP_POSITION_BOTTOM = 2;
}
