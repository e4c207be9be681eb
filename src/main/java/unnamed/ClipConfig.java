/*
 * Holds the clip format, loader and the start and end protocol types, all set once in the
 * constructor.
 */
package unnamed;

public final class ClipConfig {
    public final ClipLoader loader;
    public final ProtocolType endPoint;
    public final ClipFormat format;
    public final ProtocolType startPoint;

    public ClipConfig(ClipFormat format, ClipLoader loader, ProtocolType startPoint, ProtocolType endPoint) {
        this.format = format;
        this.loader = loader;
        this.startPoint = startPoint;
        // A null end point becomes ProtocolType.NONE, so this field is never null.
        this.endPoint = endPoint == null ? ProtocolType.NONE : endPoint;
    }
}
