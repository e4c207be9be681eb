/*
 * Wraps a single Logger reference that is set once in the constructor.
 */
package unnamed;

public final class ConfigHolder {
    public final Logger config;

    public ConfigHolder(Logger config2) {
        this.config = config2;
    }
}
