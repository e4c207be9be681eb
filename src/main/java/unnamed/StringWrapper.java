/*
 * Wraps a string as a LookupKey whose equality, hash code and text are those of the wrapped
 * string.
 */
package unnamed;

public final class StringWrapper implements LookupKey {

    public final String value;

    /**
     * value must not be null, since equals and hashCode call methods on it.
     */
    public StringWrapper(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof StringWrapper)) {
            return false;
        }
        return this.value.equals(((StringWrapper) obj).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
