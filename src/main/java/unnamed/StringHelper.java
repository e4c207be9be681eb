/*
 * Static StringBuilder helpers for log tags and joined text; methods that take a builder write
 * into the caller's builder.
 */
package unnamed;

/**
 * StringBuilder helpers for log tags and stored text.
 */
public final class StringHelper {
    private StringHelper() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder().append(start);
    }

    public static StringBuilder builder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder concatToBuilder(String first, String second) {
        // Returns a builder, not a String, so more parts can follow.
        return new StringBuilder().append(first).append(second);
    }

    /** Appends the parts and returns the whole text. */
    public static String appendAndBuild(StringBuilder builder, Object... parts) {
        // A null part becomes "null"; no separator is placed between parts.
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** The prefix followed by the class's simple name: a log tag. */
    public static String appendClassName(Class<?> cls, StringBuilder prefix) {
        // Mutates the builder passed in: "Debug_" with class Foo gives "Debug_Foo", and reusing it
        // gives "Debug_FooFoo".
        return prefix.append(cls.getSimpleName()).toString();
    }

    public static String appendClass(Class<?> cls, StringBuilder prefix) {
        return appendClassName(cls, prefix);
    }
}
