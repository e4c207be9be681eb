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

    // Used for messages like "Buffer too small (10 < 20"; capacity only presizes the builder.
    public static StringBuilder buildMessage(int capacity, String start, int first, String middle, int second) {
        return new StringBuilder(capacity).append(start).append(first).append(middle).append(second);
    }
}
