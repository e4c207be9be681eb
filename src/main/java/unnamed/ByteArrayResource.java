/*
 * Wraps a non-null byte array as a Glide resource whose size is the array length. get returns that
 * same array on every call, and recycle releases nothing.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

import java.util.Objects;

/**
 * An {@link Resource} backed by a byte array.
 */
public class ByteArrayResource implements Resource<byte[]> {
    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        // A null array fails here with a NullPointerException.
        this.bytes = Objects.requireNonNull(bytes, "Argument must not be null");
    }

    @Override
    public int getSize() {
        return bytes.length;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }

    @Override
    public byte[] get() {
        return bytes;
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }
}
