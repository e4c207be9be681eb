// Stand-in for the flag store of an outside SDK internal (mobile ads) that is not served: there is no remote config, so every flag reads as its default.
package unnamed;

public class FlagStore {
    public <T> T read(Flag<T> flag) {
        return flag.defaultValue;
    }

    public <T> T get(Flag<T> flag) {
        return flag.defaultValue;
    }

    public <T> T getValue(Flag<T> flag) {
        return flag.defaultValue;
    }
}
