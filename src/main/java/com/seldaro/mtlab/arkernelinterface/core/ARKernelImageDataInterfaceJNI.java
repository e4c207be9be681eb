/*
 * Feeds image frames and per-image settings to a native image-data object, keyed by an ImageType
 * code and described by a PixelFormat code. The native object is created in the constructor when
 * the inherited handle is zero, and destroyed in finalize. Every other method forwards that handle
 * plus its arguments to a native call. Frames can be pushed as one byte array or ByteBuffer, as a
 * gray image, or as three separate Y, U and V planes, and each push returns the native int result
 * unchanged. Valid rectangles are set as ints and read back as a RectF.
 */
package com.seldaro.mtlab.arkernelinterface.core;

import android.graphics.RectF;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;

public class ARKernelImageDataInterfaceJNI extends ARKernelBaseDataInterfaceClass {
    /**
     * Six pixel format codes, 0 to 5, checked only at compile time through the source-retained
     * ConstantEnum. The push methods take them as a plain int pixelFormat.
     */
    public static class PixelFormat {
        @IntDef({kPixelFormatGray, kPixelFormatRGBA, kPixelFormatBGRA, kPixelFormatI420, kPixelFormatNV21, kPixelFormatNV12})
        @Retention(RetentionPolicy.SOURCE)
        public @interface ConstantEnum {

        }

        /**
         * 灰度图像格式
         */
        public final static int kPixelFormatGray = 0;
        /**
         * RGBA 图像格式
         */
        public final static int kPixelFormatRGBA = 1;
        /**
         * BGRA 图像格式
         */
        public final static int kPixelFormatBGRA = 2;
        /**
         * I420 图像格式
         */
        public final static int kPixelFormatI420 = 3;
        /**
         * NV21 图像格式
         */
        public final static int kPixelFormatNV21 = 4;
        /**
         * NV12 图像格式
         */
        public final static int kPixelFormatNV12 = 5;
    }

    /**
     * @brief 输入图像种类
     */
    public static class ImageType {
        /**
         * Four image type codes, 0 to 3, used as the imageType key by the valid-rect, flag and
         * push methods.
         */
        @IntDef({kUserDefined, kSourceGrayImage, kSourceColorImage, kSourceSkinMaskImage})
        @Retention(RetentionPolicy.SOURCE)
        public @interface ConstantEnum{

        }

        /**
         * 用户自己使用的图像
         */
        public final static int kUserDefined = 0;
        /**
         * 输入的原始黑白图像
         */
        public final static int kSourceGrayImage = 1;
        /**
         * 输入的原始彩色图像
         */
        public final static int kSourceColorImage = 2;
        /**
         * 输入的原始肤色图像图像
         */
        public final static int kSourceSkinMaskImage = 3;
    }

    /**
     * Allocates the native object only if the inherited handle is still zero. Otherwise the
     * existing handle is kept and no second object is made.
     */
    public ARKernelImageDataInterfaceJNI() {
        if (nativeInstance == 0)
            nativeInstance = nativeCreateInstance();
    }

    private native long nativeCreateInstance();

    private native void nativeDestroyInstance(long instance);

    @Override
    public void finalize() throws Throwable {
        // Frees the native object, and super.finalize runs in the finally block even if that call
        // throws.
        try {
            nativeDestroyInstance(nativeInstance);
        } finally {
            super.finalize();
        }
    }


    @Override
    public void reset() {
        nativeReset(nativeInstance);
    }

    private native void nativeReset(long instance);

    /**
     * Takes int coordinates, while getImageValidRect reads them back as floats in a RectF. If
     * native returns what was set, (0, 0, 640, 480) comes back as RectF(0f, 0f, 640f, 480f).
     */
    public void setImageValidRect(int imageType, int left, int top, int right, int bottom) {
        nativeSetImageValidRect(nativeInstance, imageType, left, top, right, bottom);
    }

    private native void nativeSetImageValidRect(long instance, int imageType, int left, int top, int right, int bottom);

    /**
     * A native array of exactly four values becomes a RectF in left, top, right, bottom order, and
     * any other length yields null.
     */
    public RectF getImageValidRect(int imageType) {
        float[] values = nativeGetImageValidRect(nativeInstance, imageType);
        if (values.length == 4) {
            return new RectF(values[0], values[1], values[2], values[3]);
        }
        return null;
    }

    private native float[] nativeGetImageValidRect(long instance, int imageType);

    public int getImageDataUserDefineFlag(int imageType) {
        return nativeGetImageDataUserDefineFlag(nativeInstance, imageType);
    }

    private native int nativeGetImageDataUserDefineFlag(long instance, int imageType);

    public void setImageDataUserDefineFlag(int imageType, int flag) {
        nativeSetImageDataUserDefineFlag(nativeInstance, imageType, flag);
    }

    private native void nativeSetImageDataUserDefineFlag(long instance, int imageType, int flag);


    /**
     * Hands the byte array and its geometry to native unchanged. Nothing here checks that the
     * array length matches width, height or bytesPerRow, and the int result is returned as native
     * gives it.
     */
    public int pushImageData(int imageType, int pixelFormat, byte[] imageBytes, int width, int height, int bytesPerRow, int orientation) {
        return nativePushImageData(nativeInstance, imageType, pixelFormat, imageBytes, width, height, bytesPerRow, orientation);
    }

    private native int nativePushImageData(long instance, int imageType, int pixelFormat, byte[] imageBytes, int width, int height, int bytesPerRow, int orientation);

    /**
     * Takes the same arguments as pushImageData, but passes the ByteBuffer object itself to native
     * in place of a byte array.
     */
    public int pushImageDataWithByteBuffer(int imageType, int pixelFormat, ByteBuffer buffer, int width, int height, int bytesPerRow, int orientation) {
        return nativePushImageDataWithByteBuffer(nativeInstance, imageType, pixelFormat, buffer, width, height, bytesPerRow, orientation);
    }

    private native int nativePushImageDataWithByteBuffer(long instance, int imageType, int pixelFormat, ByteBuffer buffer, int width, int height, int bytesPerRow, int orientation);

    /**
     * Takes neither an imageType nor a pixelFormat argument, so only the bytes and geometry reach
     * native.
     */
    public int pushSourceGrayImageData(byte[] imageBytes, int width, int height, int bytesPerRow, int orientation) {
        return nativePushSourceGrayImageData(nativeInstance, imageBytes, width, height, bytesPerRow, orientation);
    }

    private native int nativePushSourceGrayImageData(long instance, byte[] imageBytes, int width, int height, int bytesPerRow, int orientation);

    public int pushSourceGrayImageDataWithByteBuffer(ByteBuffer buffer, int width, int height, int bytesPerRow, int orientation) {
        return nativePushSourceGrayImageDataWithByteBuffer(nativeInstance, buffer, width, height, bytesPerRow, orientation);
    }

    private native int nativePushSourceGrayImageDataWithByteBuffer(long instance, ByteBuffer buffer, int width, int height, int bytesPerRow, int orientation);

    // the first argument is not passed on to the native side
    public int pushYUVImageData(
            int reserved,
            int imageType,
            int pixelFormat,
            byte[] YChannelBytes,
            byte[] UChannelBytes,
            byte[] VChannelBytes,
            int width,
            int height,
            int YBytesPerRow,
            int UBytesPerRow,
            int VBytesPerRow,
            int orientation
    ) {
        // Forwards every argument after the first in the same order, with the handle placed in
        // front.
        return nativePushYUVImageData(
                nativeInstance,
                imageType,
                pixelFormat,
                YChannelBytes,
                UChannelBytes,
                VChannelBytes,
                width,
                height,
                YBytesPerRow,
                UBytesPerRow,
                VBytesPerRow,
                orientation);
    }

    private native int nativePushYUVImageData(
            long instance,
            int imageType,
            int pixelFormat,
            byte[] YChannelBytes,
            byte[] UChannelBytes,
            byte[] VChannelBytes,
            int width,
            int height,
            int YBytesPerRow,
            int UBytesPerRow,
            int VBytesPerRow,
            int orientation
    );

    /**
     * Unlike pushYUVImageData, this takes no leading reserved argument, so callers switching
     * between the two must drop that first value.
     */
    public int pushYUVImageDataWithByteBuffer(
            int imageType,
            int pixelFormat,
            ByteBuffer YChannelBytes,
            ByteBuffer UChannelBytes,
            ByteBuffer VChannelBytes,
            int width,
            int height,
            int YBytesPerRow,
            int UBytesPerRow,
            int VBytesPerRow,
            int orientation
    ) {
        return nativePushYUVImageDataWithByteBuffer(
                nativeInstance,
                imageType,
                pixelFormat,
                YChannelBytes,
                UChannelBytes,
                VChannelBytes,
                width,
                height,
                YBytesPerRow,
                UBytesPerRow,
                VBytesPerRow,
                orientation);
    }

    private native int nativePushYUVImageDataWithByteBuffer(
            long instance,
            int imageType,
            int pixelFormat,
            ByteBuffer YChannelBytes,
            ByteBuffer UChannelBytes,
            ByteBuffer VChannelBytes,
            int width,
            int height,
            int YBytesPerRow,
            int UBytesPerRow,
            int VBytesPerRow,
            int orientation
    );
}
