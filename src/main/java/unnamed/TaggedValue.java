package unnamed;

/**
 * Immutable holder that pairs a descriptor and an int code with an arbitrary payload.
 */
public final class TaggedValue {
    public final Descriptor descriptor;
    public final int code;
    public final Object payload;

    public TaggedValue(Descriptor descriptor, int i, Object obj) {
        this.descriptor = descriptor;
        this.code = i;
        this.payload = obj;
    }
}
