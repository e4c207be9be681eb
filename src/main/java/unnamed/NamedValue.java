/*
 * Name and value strings paired with a count; only count can change after construction.
 */
package unnamed;

public class NamedValue {
    public final String name;
    public final String value;
    public int count;

    public NamedValue(String name, String value, int count) {
        this.name = name;
        this.value = value;
        this.count = count;
    }
}
