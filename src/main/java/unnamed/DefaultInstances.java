/*
 * Holds one shared DefaultValue instance for callers to reuse.
 */
package unnamed;

public final class DefaultInstances {
    public static final DefaultValue DEFAULT = new DefaultValue();
}
