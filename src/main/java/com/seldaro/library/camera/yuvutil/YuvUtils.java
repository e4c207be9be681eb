/*
 * Java front for a native image-conversion library. A static initializer loads the yuvwrapper
 * library once, and public wrappers forward NV21 cropping, NV21-to-RGBA rotate and scale, and
 * RGBA-to-gray conversion to private native methods. Several native overloads, such as the
 * ARGB8888 ones, have no public wrapper here. The ByteBuffer form of toGray picks the native
 * overload by buffer kind.
 */
package com.seldaro.library.camera.yuvutil;

import android.content.Context;
import android.util.Log;

import java.nio.ByteBuffer;

import com.getkeepsafe.relinker.ReLinker;

public final class YuvUtils {
    /**
     * Lets loadLibrary return at once after a successful load. Being volatile, together with the
     * class lock, it makes the load happen once even when threads race.
     */
    private static volatile boolean libraryLoaded = false;

    static {
        // Runs during class initialization, so the native methods are bound before any wrapper in
        // this class can be called.
        loadLibrary();
    }



    private static native void ARGB8888ToGray(ByteBuffer src, int srcWidth, byte[] dst, int dstWidth, int dstHeight);

    private static native void ARGB8888ToGray(byte[] src, int srcWidth, byte[] dst, int dstWidth, int dstHeight);

    private static native void ARGB8888ToNV12(ByteBuffer src, byte[] dst, int length, int remaining);

    private static native void ARGB8888ToNV12(byte[] src, byte[] dst, int length, int position);

    private static native void NV21ToRGBARotateScale(ByteBuffer src, byte[] dst, int srcWidth, int srcHeight, int dstWidth, int dstHeight, int rotation, boolean flipHorizontal, boolean flipVertical, ByteBuffer nv21CroppedFrame);

    private static native void NV21ToRGBARotateScale(byte[] src, byte[] dst, int srcWidth, int srcHeight, int dstWidth, int dstHeight, int rotation, boolean flipHorizontal, boolean flipVertical, byte[] nv21CroppedFrame);

    private static native void RGBA8888ToGray(ByteBuffer src, int rowStride, ByteBuffer dst, int width, int height);

    private static native void RGBA8888ToGray(ByteBuffer src, int rowStride, byte[] dst, int width, int height);

    private static native void RGBA8888ToGray(byte[] src, int rowStride, ByteBuffer dst, int width, int height);

    private static native void RGBA8888ToGray(byte[] src, int rowStride, byte[] dst, int width, int height);

    /**
     * Passes its arguments unchanged to the native crop. Nothing is checked on the Java side, so
     * offsets and sizes must already fit src and dst.
     */
    public static void cropNv21(byte[] src, int srcWidth, int srcHeight, byte[] dst, int startX, int startY, int cropWidth, int cropHeight) {
        yuvNv21CropNative(src, srcWidth, srcHeight, dst, startX, startY, cropWidth, cropHeight);
    }

    private static native void yuvNv21CropNative(byte[] src, int srcWidth, int srcHeight, byte[] dst, int startX, int startY, int cropWidth, int cropHeight);

    public static void loadLibrary() {
        Class<YuvUtils> cls = YuvUtils.class;

        if (!libraryLoaded) {
            synchronized (cls) {
                if (!libraryLoaded) {
                    // When YuvLibrary supplies a Context, ReLinker loads the library. Without one,
                    // System.loadLibrary is used instead.
                    Context context = YuvLibrary.getContext();
                    if (context == null) {
                        Log.d("YuvUtils", "System.loadLibrary");
                        System.loadLibrary("yuvwrapper");
                    } else {
                        Log.d("YuvUtils", "ReLinker.loadLibrary");
                        ReLinker.loadLibrary(context, "yuvwrapper");
                    }
                    // Set only after the load call returns normally. If the load throws, the flag
                    // stays false and a later call tries again.
                    libraryLoaded = true;
                }
            }
        }
    }


    public static void toGray(byte[] src, int rowStride, byte[] dst, int width, int height) {
        RGBA8888ToGray(src, rowStride, dst, width, height);
    }

    public static void toGray(ByteBuffer byteBuffer, int rowStride, byte[] dst, int width, int height) {
        // Direct buffers go to the native ByteBuffer overload. Heap buffers pass their backing
        // array to the byte[] overload, and array() throws for read-only buffers or buffers
        // without an accessible array.
        if (byteBuffer.isDirect()) {
            RGBA8888ToGray(byteBuffer, rowStride, dst, width, height);
        } else {
            toGray(byteBuffer.array(), rowStride, dst, width, height);
        }
    }

    /**
     * Forwards every argument to the byte[] native overload. The ByteBuffer variant of this
     * conversion has no public wrapper.
     */
    public static void rotateScaleNv21ToRgba(byte[] src, byte[] dst, int srcWidth, int srcHeight, int dstWidth, int dstHeight, int rotation, boolean flipHorizontal, boolean flipVertical, byte[] nv21CroppedFrame) {
        NV21ToRGBARotateScale(src, dst, srcWidth, srcHeight, dstWidth, dstHeight, rotation, flipHorizontal, flipVertical, nv21CroppedFrame);
    }
}
