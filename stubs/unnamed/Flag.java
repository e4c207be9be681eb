// Stand-in for Flag, an outside SDK internal (mobile ads) that is not served: a named remote-config flag; with no remote config it always has its default value.
package unnamed;

public class Flag<T> {
    public final String name;
    public final T defaultValue;

    public Flag(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    // The argument (a context or settings source) is ignored: there are no remote values.
    public T get(Object source) {
        return defaultValue;
    }
}
