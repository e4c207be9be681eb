package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps string keys to lists of string values.
 */
public final class StringMultiMap {

    /**
     * The object this StringMultiMap was created with.
     */
    public final Clock ownerConfig;

    /**
     * Map that contains the values associated with the keys of this StringMultiMap.
     */
    public final Map<String, List<String>> values;

    /**
     * Map that holds a long value for each key in this StringMultiMap.
     */
    public final Map<String, Long> timestamps;

    /**
     * Constructor.
     *
     * @param ownerRef the object this StringMultiMap belongs to.
     */
    public StringMultiMap(Clock ownerRef) {
        ownerConfig = ownerRef;
        values = new HashMap<String, List<String>>();
        timestamps = new HashMap<String, Long>();
    }

    /**
     * Appends a value to the list stored under the key, creating the list if needed.
     */
    public final void add(String key, String value) {
        // Lists are created on first add, so a key is present only after a value is added.
        // Duplicate values are kept in the order of the calls.
        if (!values.containsKey(key)) {
            values.put(key, new ArrayList<String>());
        }
        values.get(key).add(value);
    }
}
