// Stand-in for the shared read buffer of the image loader (Glide keeps it private): one 16 KB buffer that decoders borrow.
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class StreamBuffers {
    public static final AtomicReference<byte[]> sharedBuffer = new AtomicReference<>();
}
