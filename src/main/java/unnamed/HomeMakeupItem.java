/*
 * Immutable data for one home makeup look, which MakeupLookAdapter reads when it binds a row.
 */
package unnamed;

/**
 * One makeup look of the home list: its picture, name, colour and two strengths (percent).
 */
public final class HomeMakeupItem {
    public final int imageRes;
    public final String name;
    public final int colorRes;
    /**
     * Both strengths are plain ints; nothing here checks their range.
     */
    public final int makeupAlpha;
    public final int filterAlpha;

    public HomeMakeupItem(int imageRes, String name, int colorRes, int makeupAlpha, int filterAlpha) {
        this.imageRes = imageRes;
        this.name = name;
        this.colorRes = colorRes;
        this.makeupAlpha = makeupAlpha;
        this.filterAlpha = filterAlpha;
    }
}
