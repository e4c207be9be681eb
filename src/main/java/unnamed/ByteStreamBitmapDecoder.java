/*
 * Decodes an image from an InputStream source into a bitmap Resource. decode reads the whole
 * stream into memory, copies the bytes into a direct ByteBuffer and passes it through
 * ImageDecoder.createSource to Glide's BitmapImageDecoderResourceDecoder with the requested size
 * and options. A read buffer is shared between calls through StreamBuffers.sharedBuffer:
 * getAndSet(null) lets one caller take it, while a concurrent caller sees null and allocates its
 * own.
 */
package unnamed;

import android.graphics.ImageDecoder;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapImageDecoderResourceDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ByteStreamBitmapDecoder
implements ResourceDecoder {
    public final BitmapImageDecoderResourceDecoder bitmapDecoder = new BitmapImageDecoderResourceDecoder();

    public ByteStreamBitmapDecoder() {
    }

    @Override
    public boolean handles(Object source, Options options) {
        // Every source is accepted here, so a source that is not an InputStream fails only at the
        // cast in decode, with ClassCastException.
        return true;
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options) throws IOException {
        InputStream inputStream = (InputStream) source;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(16384);
        // Borrow the shared read buffer, or allocate one if it is in use
        byte[] buffer = StreamBuffers.sharedBuffer.getAndSet(null);
        if (buffer == null) {
            buffer = new byte[16384];
        }
        int read;
        while ((read = inputStream.read(buffer)) >= 0) {
            outputStream.write(buffer, 0, read);
        }
        StreamBuffers.sharedBuffer.set(buffer);
        byte[] bytes = outputStream.toByteArray();
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(bytes.length).put(bytes);
        // put leaves the position at the end of the data; rewinding to 0 lets the decoder read all
        // bytes instead of none.
        byteBuffer.position(0);
        return this.bitmapDecoder.decode(ImageDecoder.createSource(byteBuffer), width, height, options);
    }
}
