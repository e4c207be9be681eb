/*
 * Static string-building helpers. Each call either starts a new StringBuilder or extends the one
 * passed in, appends its pieces in argument order, and returns the builder for more appends or the
 * finished text. The methods that take a builder change it in place, so the caller's builder keeps
 * what was appended.
 */
package unnamed;

/**
 * String building helpers shared by log and message code.
 */
public final class TextUtil {
    private TextUtil() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder appendTo(String start, String more) {
        return new StringBuilder(start).append(more);
    }

    /**
     * With no arguments the builder stays empty, and a null element is appended as the text null.
     * concat() is this method followed by toString().
     */
    public static StringBuilder concatBuilder(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }

    public static String concat(String... parts) {
        return concatBuilder(parts).toString();
    }

    /** The prefix followed by the class's simple name: a log tag. */
    public static String appendClassName(Class<?> cls, StringBuilder prefix) {
        return prefix.append(cls.getSimpleName()).toString();
    }

    /** Appends the parts to the builder and returns the whole text. */
    public static String appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** A map of the given capacity holding one pair. */
    public static java.util.HashMap<String, String> newMap(int capacity, String key, String value) {
        // The capacity only sets the initial table size, and the map still grows past it. A
        // negative capacity makes the HashMap constructor throw.
        java.util.HashMap<String, String> map = new java.util.HashMap<>(capacity);
        map.put(key, value);
        return map;
    }

    // Used for messages like "Buffer too small (10 < 20"; capacity only presizes the builder.
    public static StringBuilder buildMessage(int capacity, String start, int first, String middle, int second) {
        // Example: start "Buffer too small (", first 10, middle " < ", second 20 appends in that
        // order and gives "Buffer too small (10 < 20".
        return new StringBuilder(capacity).append(start).append(first).append(middle).append(second);
    }

    // Logs message + value as a warning under tag; capacity only presizes the builder.
    public static void logWarning(int capacity, String message, int value, String tag) {
        android.util.Log.w(tag, new StringBuilder(capacity).append(message).append(value).toString());
    }
}
