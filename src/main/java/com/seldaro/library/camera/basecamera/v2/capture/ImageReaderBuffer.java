/*
 * Feeds every image the ImageReader delivers into a BlockingImageBuffer and lets consumers take
 * them back out by capture result. The reader calls onImageAvailable on the given handler's
 * thread, and that call puts each image into the buffer. acquire blocks on the inner buffer, and
 * close shuts the reader and then the buffer, which wakes any blocked acquirers.
 */
package com.seldaro.library.camera.basecamera.v2.capture;

import android.hardware.camera2.CaptureResult;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.view.Surface;

/**
 * The default ImageBuffer which wraps {@link ImageReader} and uses a blocking buffer for synchronized image access.
 */
public class ImageReaderBuffer
        implements ImageReader.OnImageAvailableListener, ImageBuffer, CloseableImageBuffer {

    private ImageBuffer buffer;
    private ImageReader imageReader;

    public ImageReaderBuffer(ImageReader imageReader, Handler handler) {
        buffer = new BlockingImageBuffer();
        this.imageReader = imageReader;
        imageReader.setOnImageAvailableListener(this, handler);
    }

    @Override
    public Image acquire(CaptureResult result, ImageFilter filter) {
        return buffer.acquire(result, filter);
    }

    /**
     * Returns the surface on which the ImageReader delivers output.
     */
    public Surface getSurface() {
        return imageReader.getSurface();
    }

    @Override
    public void put(Image image) {
        buffer.put(image);
    }

    @Override
    public void close() {
        imageReader.close();
        buffer.close();
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        // Each image taken here stays acquired from the reader until a consumer closes it or the
        // buffer is closed, so buffered images that nobody consumes count toward the reader's
        // maxImages limit.
        Image image = reader.acquireNextImage();
        if (image != null) {
            buffer.put(image);
        }
    }
}
