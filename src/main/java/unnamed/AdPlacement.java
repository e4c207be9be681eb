/*
 * Lists native ad placements, each with the layout name it uses.
 */
package unnamed;

/**
 * Native ad placements and their layout names.
 */
public enum AdPlacement {
    NO_MEDIA_3("no_media_3");

    public final String layoutName;

    AdPlacement(String layoutName) {
        this.layoutName = layoutName;
    }
}
