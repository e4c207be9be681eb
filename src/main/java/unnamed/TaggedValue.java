/*
 * Holds final references pairing a descriptor and an integer code with an arbitrary payload
 * object.
 */
package unnamed;

public final class TaggedValue {
    public final Descriptor descriptor;
    public final int code;
    public final Object payload;

    public TaggedValue(Descriptor descriptor, int code, Object payload) {
        this.descriptor = descriptor;
        this.code = code;
        this.payload = payload;
    }
}
