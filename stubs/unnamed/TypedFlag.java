// Stand-in for TypedFlag, an outside SDK internal (mobile ads) that is not served: a remote-config flag (see Flag).
package unnamed;

public class TypedFlag<T> extends Flag<T> {
    public TypedFlag(String name, T defaultValue) {
        super(name, defaultValue);
    }
}
