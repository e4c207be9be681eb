package com.seldaro.library.camera.yuvutil;

import android.content.Context;
import android.util.Log;

import java.nio.ByteBuffer;

import com.getkeepsafe.relinker.ReLinker;

public final class YuvUtils {
    private static volatile boolean libraryLoaded = false;

    static {
        // Loading in the static initializer makes sure the native methods are bound before any of
        // them is called.
        loadLibrary();
    }



    private static native void ARGB8888ToGray(ByteBuffer byteBuffer, int width, byte[] bArr, int width2, int height);

    private static native void ARGB8888ToGray(byte[] src, int srcWidth, byte[] dst, int dstWidth, int dstHeight);

    private static native void ARGB8888ToNV12(ByteBuffer byteBuffer, byte[] bArr, int length, int remaining);

    private static native void ARGB8888ToNV12(byte[] bArr, byte[] bArr2, int length, int position);

    private static native void NV21ToRGBARotateScale(ByteBuffer byteBuffer, byte[] bArr, int type, int height, int width, int height2, int i7, boolean z, boolean z2, ByteBuffer buffer);

    private static native void NV21ToRGBARotateScale(byte[] bArr, byte[] bArr2, int width, int height, int width2, int height2, int type, boolean z, boolean z2, byte[] bArr3);

    private static native void RGBA8888ToGray(ByteBuffer byteBuffer, int width, ByteBuffer buffer2, int height, int height2);

    private static native void RGBA8888ToGray(ByteBuffer byteBuffer, int width, byte[] bArr, int length, int position);

    private static native void RGBA8888ToGray(byte[] bArr, int width, ByteBuffer byteBuffer, int length, int position);

    private static native void RGBA8888ToGray(byte[] bArr, int width, byte[] bArr2, int length, int position);

    public static void cropNv21(byte[] bArr, int i, int i2, byte[] bArr2, int i3, int i4, int i5, int i6) {
        yuvNv21CropNative(bArr, i, i2, bArr2, i3, i4, i5, i6);
    }

    private static native void yuvNv21CropNative(byte[] bArr, int i, int i2, byte[] bArr2, int i3, int i4, int i5, int i6);

    /**
     * Safe to call many times; the volatile flag with the lock on the class loads the library at
     * most once, unless loading throws, in which case the flag stays false and a later call tries
     * again.
     */
    public static void loadLibrary() {
        Class<YuvUtils> cls = YuvUtils.class;

        if (!libraryLoaded) {
            synchronized (cls) {
                if (!libraryLoaded) {
                    Context context = YuvLibrary.getContext();
                    // Without a context from YuvLibrary the plain system loader is used; with one,
                    // NativeLoader loads the same library through that context.
                    if (context == null) {
                        Log.d("YuvUtils", "System.loadLibrary");
                        System.loadLibrary("yuvwrapper");
                    } else {
                        Log.d("YuvUtils", "ReLinker.loadLibrary");
                        ReLinker.loadLibrary(context, "yuvwrapper");
                    }
                    // Set only after the load returns, so a failed load leaves the flag false.
                    libraryLoaded = true;
                }
            }
        }
    }


    public static void toGray(byte[] bArr, int i, byte[] bArr2, int i2, int i3) {
        RGBA8888ToGray(bArr, i, bArr2, i2, i3);
    }

    public static void toGray(ByteBuffer byteBuffer, int i, byte[] bArr, int i2, int i3) {
        // A direct buffer goes to the native ByteBuffer overload; a heap buffer is unwrapped with
        // array(), which ignores its position and arrayOffset and throws if the buffer is
        // read-only.
        if (byteBuffer.isDirect()) {
            RGBA8888ToGray(byteBuffer, i, bArr, i2, i3);
        } else {
            toGray(byteBuffer.array(), i, bArr, i2, i3);
        }
    }

    public static void rotateScaleNv21ToRgba(byte[] src, byte[] dst, int srcWidth, int srcHeight, int dstWidth, int dstHeight, int rotation, boolean flipHorizontal, boolean flipVertical, byte[] nv21CroppedFrame) {
        NV21ToRGBARotateScale(src, dst, srcWidth, srcHeight, dstWidth, dstHeight, rotation, flipHorizontal, flipVertical, nv21CroppedFrame);
    }
}
