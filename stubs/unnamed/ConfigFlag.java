// Stand-in for ConfigFlag, an outside SDK internal (mobile ads) that is not served: a remote-config flag (see Flag).
package unnamed;

public class ConfigFlag<T> extends Flag<T> {
    public ConfigFlag(String name, T defaultValue) {
        super(name, defaultValue);
    }
}
