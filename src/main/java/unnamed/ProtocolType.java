/*
 * Enum of three protocol kinds, each carrying a lowercase name that toString returns in place of
 * the constant's name.
 */
package unnamed;

public enum ProtocolType {
    NATIVE("native"),
    JAVASCRIPT("javascript"),
    NONE("none");

    public final String protocolName;

    private ProtocolType(String name) {
        this.protocolName = name;
    }

    @Override
    public final String toString() {
        return this.protocolName;
    }
}
