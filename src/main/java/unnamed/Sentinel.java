package unnamed;

/**
 * Placeholder whose equals and hashCode always throw.
 */
public final class Sentinel {

    @Override
    public final boolean equals(Object obj) {
        // throw null raises a NullPointerException, so instances can't be map keys or set
        // elements.
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
