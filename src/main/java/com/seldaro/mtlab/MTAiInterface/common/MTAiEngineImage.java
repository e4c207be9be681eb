/*
 * Wraps a native image handle together with its width, height, pixel format, orientation and
 * stride. The static factories build an image from a Bitmap, a byte array, a ByteBuffer or a raw
 * pointer. Each one records the metadata in Java and then asks native code for a handle. The Java
 * object also keeps a reference to the source data it was given. Cloning and rotation create new
 * native images, and release or finalize destroys the handle this object owns.
 */
package com.seldaro.mtlab.MTAiInterface.common;

import android.graphics.Bitmap;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;

public class MTAiEngineImage extends MTAiEngineNativeBase implements Cloneable {
    /**
     * Integer codes passed straight to native code as the pixelFormat argument.
     */
    public static class PixelFormat {
        public final static int GRAY = 0;
        public final static int RGBA = 1;
        public final static int BGRA = 2;
        public final static int NV12 = 3;
        public final static int NV21 = 4;
        public final static int I420 = 5;
    }

    /**
     * Has source-only retention, so it is discarded at compile time and has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Params {}

    private int mWidth;
    private int mHeight;
    private int mPixelFormat;
    private int mOrientation;
    private int mStride;
    private long mNativeInstance;
    /**
     * At most one of these three sources is set, depending on which factory built the image.
     * Holding the buffer or array keeps it reachable for as long as the image is.
     */
    private ByteBuffer mImageByteBuffer;
    private byte[] mImageBytes;
    private long mImageBytePointer;

    /**
     * Creates an image with no native instance. The handle stays 0 until a factory or a clone
     * assigns one.
     */
    public MTAiEngineImage() {
        mWidth = 0;
        mHeight = 0;
        mOrientation = 1;
        mStride = 0;
        mNativeInstance = 0;
    }

    /**
     * Wraps an existing native handle with its buffer and metadata without creating anything on
     * the native side.
     */
    private MTAiEngineImage(long nativeInstance, ByteBuffer imageBuffer, int width, int height, int pixelFormat, int orientation, int stride) {
        mNativeInstance = nativeInstance;
        mImageByteBuffer = imageBuffer;
        mWidth = width;
        mHeight = height;
        mPixelFormat = pixelFormat;
        mOrientation = orientation;
        mStride = stride;
    }

    /**
     * Copies the metadata and asks native code for a clone of the handle. The new image holds none
     * of the source's Java buffers.
     */
    public static MTAiEngineImage cloneMTImage(MTAiEngineImage img){
        MTAiEngineImage newImg = new MTAiEngineImage();

        newImg.setWidth(img.getWidth());
        newImg.setHeight(img.getHeight());
        newImg.setOrientation(img.getOrientation());
        newImg.setStride(img.getStride());
        newImg.setPixelFormat(img.getPixelFormat());
        newImg.mNativeInstance = nativeCloneImage(img.mNativeInstance);

        return newImg;
    }

    public static MTAiEngineImage createImageFromBitmap(Bitmap bitmap) {
        return createImageFromBitmap(bitmap, 1);
    }

    /**
     * Returns null for a null or recycled bitmap.
     */
    public static MTAiEngineImage createImageFromBitmap(Bitmap bitmap, int orientation) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // Any non-null config other than ARGB_8888 is converted to ARGB_8888 first. A null config
        // is left as it is.
        if (bitmap.getConfig() != null && Bitmap.Config.ARGB_8888 != bitmap.getConfig()) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        // The buffer is direct, so the factory below takes the direct-buffer path. For example, a
        // 100x50 ARGB_8888 bitmap gives 20000 bytes.
        ByteBuffer bmpBuffer = ByteBuffer.allocateDirect(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(bmpBuffer);
        // ARGB_8888 pixels are copied out in R, G, B, A byte order, which is why the format is
        // given as RGBA. The stride is the bitmap's row size, normally 400 for a width of 100.
        return createImageFromFormatByteBuffer(bitmap.getWidth(), bitmap.getHeight(), bmpBuffer, PixelFormat.RGBA, orientation, bitmap.getRowBytes());
    }

    /**
     * Keeps the array in the image and builds the native image from it. The native call is retried
     * once after reloading the libraries.
     */
    public static MTAiEngineImage createImageFromFormatByteArray(final int width, final int height, final byte[] data, final int pixelFormat, final int orientation, final int stride) {
        final MTAiEngineImage image = new MTAiEngineImage();
        image.mImageBytes = data;
        image.setWidth(width);
        image.setHeight(height);
        image.setOrientation(orientation);
        image.setStride(stride);
        image.setPixelFormat(pixelFormat);
        handleUnsatisfiedLinkError(new Runnable() {
            @Override
            public void run() {
                image.mNativeInstance = nativeCreateImageFromFormatByteArray(width, height, data, pixelFormat, orientation, stride);
            }
        });
        return image;
    }

    /**
     * Returns null for a null buffer. Otherwise the buffer is kept in the image.
     */
    public static MTAiEngineImage createImageFromFormatByteBuffer(final int width, final int height, final ByteBuffer data, final int pixelFormat, final int orientation, final int stride) {
        if (data == null) {
            return null;
        }
        final MTAiEngineImage image = new MTAiEngineImage();
        image.mImageByteBuffer = data;
        image.setWidth(width);
        image.setHeight(height);
        image.setOrientation(orientation);
        image.setStride(stride);
        image.setPixelFormat(pixelFormat);
        handleUnsatisfiedLinkError(new Runnable() {
            @Override
            public void run() {
                // A direct buffer is passed as it is. A heap buffer passes its entire backing
                // array, ignoring the buffer's position and offset.
                if (data.isDirect()) {
                    image.mNativeInstance = nativeCreateImageFromFormatByteDirectBuffer(width, height, data, pixelFormat, orientation, stride);
                } else {
                    image.mNativeInstance = nativeCreateImageFromFormatByteArray(width, height, data.array(), pixelFormat, orientation, stride);
                }
            }
        });
        return image;
    }

    /**
     * Builds an image over memory at a native address that the caller supplies.
     */
    public static MTAiEngineImage createImageFromFormatBytePointer(final int width, final int height, final long pointerAddress, final int pixelFormat, final int orientation, final int stride) {
        // A zero width, height or address is only logged, and the image is still created.
        if (width == 0 || height == 0 || pointerAddress == 0) {
            Log.e("MTAiEngineImage", "invalid image parameter");
        }
        final MTAiEngineImage image = new MTAiEngineImage();
        image.mImageBytePointer = pointerAddress;
        image.setWidth(width);
        image.setHeight(height);
        image.setOrientation(orientation);
        image.setStride(stride);
        image.setPixelFormat(pixelFormat);
        handleUnsatisfiedLinkError(new Runnable() {
            @Override
            public void run() {
                image.mNativeInstance = nativeCreateImageFromFormatBytePointer(width, height, pointerAddress, pixelFormat, orientation, stride);
            }
        });
        return image;
    }

    /**
     * super.clone copies every field shallowly, so the byte array and pointer stay shared with the
     * original. The native handle and the byte buffer are then replaced with new ones obtained
     * from native code.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        MTAiEngineImage res = (MTAiEngineImage) super.clone();
        if (res != null) {
            res.mWidth = mWidth;
            res.mHeight = mHeight;
            res.mOrientation = mOrientation;
            res.mStride = mStride;
            res.mPixelFormat = mPixelFormat;
            res.mNativeInstance = nativeCloneImage(mNativeInstance);
            // The buffer comes from the original's native image, not from the clone's.
            res.mImageByteBuffer = nativeCreateImageByteBuffer(mNativeInstance);
        }
        return res;
    }

    /**
     * Collection calls release, so a handle still in use elsewhere must belong to another image.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            release();
        } finally {
            super.finalize();
        }
    }

    public int getHeight() {
        return mHeight;
    }

    public byte[] getImageByte() {
        return mImageBytes;
    }

    public ByteBuffer getImageByteBuffer() {
        return mImageByteBuffer;
    }

    public long getNativeInstance() {
        return mNativeInstance;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public int getPixelFormat() {
        return mPixelFormat;
    }

    public int getStride() {
        return mStride;
    }

    public int getWidth() {
        return mWidth;
    }

    /**
     * Destroys the native image and zeroes the handle. Calling it again passes 0 to the native
     * destroy.
     */
    public void release() {
        nativeDestroyInstance(mNativeInstance);
        mNativeInstance = 0;
        if (mImageByteBuffer != null) {
            // clear only resets the position and limit. The reference is then dropped, and the
            // bytes themselves are not erased.
            mImageByteBuffer.clear();
            mImageByteBuffer = null;
        }
    }

    /**
     * Returns a new native image rotated to the given orientation, leaving this one as it is. The
     * result holds no Java-side buffer.
     */
    public MTAiEngineImage rotateTo(int orientation) {
        MTAiEngineImage image = new MTAiEngineImage();
        image.setOrientation(orientation);
        image.setPixelFormat(getPixelFormat());
        image.mNativeInstance = nativeRotateImageTo(mNativeInstance, orientation);
        // Rotation can swap width and height, so the dimensions and stride are read back from the
        // new native image rather than copied from this one.
        image.setWidth(nativeGetWidth(image.mNativeInstance));
        image.setHeight(nativeGetHeight(image.mNativeInstance));
        image.setStride(nativeGetStride(image.mNativeInstance));
        return image;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    public void setPixelFormat(int pixelFormat) {
        mPixelFormat = pixelFormat;
    }

    public void setStride(int stride) {
        mStride = stride;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    private static native long nativeCreateImageFromFormatByteDirectBuffer(int width, int height, ByteBuffer data, int pixelFormat, int orientation, int stride);

    private static native long nativeCreateImageFromFormatByteArray(int width, int height, byte[] data, int pixelFormat, int orientation, int stride);

    private static native long nativeCreateImageFromFormatBytePointer(int width, int height, long pointerAddress, int pixelFormat, int orientation, int stride);

    private static native long nativeRotateImageTo(long nativeInstance, int orientation);

    private static native void nativeDestroyInstance(long nativeInstance);

    private static native long nativeCloneImage(long nativeInstance);

    private static native ByteBuffer nativeCreateImageByteBuffer(long nativeInstance);

    private static native int nativeGetWidth(long nativeInstance);

    private static native int nativeGetHeight(long nativeInstance);

    private static native int nativeGetStride(long nativeInstance);
}
