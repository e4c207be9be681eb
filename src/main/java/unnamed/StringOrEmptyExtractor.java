/*
 * Returns the source's value, else its fallback, else an empty string, so extract never returns
 * null; instance is a shared, stateless object.
 */
package unnamed;

public final class StringOrEmptyExtractor implements ValueExtractor {
    public static final ValueExtractor instance = new StringOrEmptyExtractor();

    @Override // unnamed.ValueExtractor
    public final Object extract(ValueSource source) {
        String value = source.getValue();
        if (value != null) {
            return value;
        }
        // Queried only when getValue() returned null.
        String fallback = source.getFallbackValue();
        if (fallback != null) {
            return fallback;
        }
        return "";
    }
}
