/*
 * Builds a new StringBuilder from two or three strings in argument order and returns it so callers
 * can keep appending; a null piece is appended as the text null.
 */
package unnamed;

/**
 * Starts a StringBuilder with two or three pieces of text.
 */
public final class TextJoiner {
    private TextJoiner() {
    }

    public static StringBuilder concatPair(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder concatTriple(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }
}
