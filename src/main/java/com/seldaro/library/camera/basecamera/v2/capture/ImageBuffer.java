package com.seldaro.library.camera.basecamera.v2.capture;

import android.hardware.camera2.CaptureResult;
import android.media.Image;

/**
 * Hands out images matched to capture results; each acquired image is owned and closed by the
 * caller.
 */
public interface ImageBuffer {
    /**
     * Fetches an Image for {@code result}, blocking until one becomes available.
     */
    Image acquire(CaptureResult result, ImageFilter filter);

    /**
     * Puts an Image into the buffer.
     */
    void put(Image image);

    /**
     * Closes all buffered {@link Image}s and wakes up any in-flight acquisitions.
     */
    void close();

    interface ImageFilter {
        /**
         * Returns whether {@code image} matches the given {@code result}.
         */
        boolean matches(CaptureResult result, Image image);
    }

    /**
     * Thrown if the buffer is closed when acquire() is called.
     */
    class ImageBufferClosedException extends RuntimeException {
        public ImageBufferClosedException() {
            super("ImageBuffer has been closed.");
        }
    }

    class TimestampFilter implements ImageFilter {
        @Override
        public boolean matches(CaptureResult result, Image image) {
            Long timestamp = result.get(CaptureResult.SENSOR_TIMESTAMP);
            // Compares unboxed values, so a result without a sensor timestamp never matches.
            return timestamp != null && timestamp == image.getTimestamp();
        }
    }
}
