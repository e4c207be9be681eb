/*
 * Moves images and face data between in-memory native objects and cache files at a given path,
 * handing native handles to JNI routines. The write methods guard against a null source and log an
 * error for it. Otherwise they log the elapsed milliseconds. The read methods either fill an
 * object the caller supplies or create a fresh one and fill it. Each write reports success through
 * the boolean the native routine returns.
 */
package com.seldaro.core.util;

import android.graphics.Bitmap;

import com.seldaro.core.types.FaceData;
import com.seldaro.core.types.NDebug;
import com.seldaro.core.types.NativeBitmap;

public class CacheUtil
{
    /**
     * Each native routine takes a raw handle from nativeInstance() or an Android Bitmap, plus a
     * file path, and returns whether the transfer succeeded.
     */
    private static native boolean nativeImage2Cache(long imagePtr, String cachePath);
    private static native boolean nativeCache2Image(String imagePath, long imagePtr);
    private static native boolean nativeAndroidBtimap2Cache(Bitmap androidBitmap, String cachePath);
    private static native Bitmap nativeCache2AndroidBtimap(String imagePath);
    private static native boolean nativeFaceData2Cache(long faceDataPtr, String cachePath);
    private static native boolean nativeCache2FaceData(String cachePath, long faceDataPtr);

    public static boolean image2cache(NativeBitmap image, String path) {
        long startTime = System.currentTimeMillis();
        boolean ret = false;
        if (image != null) {
            ret = nativeImage2Cache(image.nativeInstance(), path);
            long endTime = System.currentTimeMillis();
            // Dimensions are read after the write only for the log line; a null image skips both
            // and returns false.
            NDebug.i(NDebug.TAG, "effectcore image2cache(" + image.getWidth() + "*" + image.getHeight() + ") use" + (endTime - startTime) + " ms");
        } else {
            NDebug.e(NDebug.TAG, "ERROR:effectcore image2cache image is null");
        }
        return ret;
    }
    
    public static NativeBitmap cache2image(String path) {
        // A new empty bitmap is filled in place, but the native result is not passed on, so
        // checking success needs the two-argument overload.
        NativeBitmap image = NativeBitmap.createBitmap();
        cache2image(path, image);
        return image;
    }

    public static boolean cache2image(String path, NativeBitmap image) {
        boolean ret = false;
        if (image != null) {
            ret = nativeCache2Image(path, image.nativeInstance());
            // invalidate() is called after the native code has rewritten the bitmap, whether or
            // not the read succeeded.
            image.invalidate();
        }
        return ret;
    }

    public static boolean androidBitmap2Cache(Bitmap bitmap, String path) {
        long startTime = System.currentTimeMillis();
        boolean ret = false;
        if (bitmap != null) {
            ret = nativeAndroidBtimap2Cache(bitmap, path);
            long endTime = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore image2cache(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (endTime - startTime) + " ms");
        } else {
            NDebug.e(NDebug.TAG, "ERROR:effectcore image2cache image is null");
        }
        return ret;
    }

    public static Bitmap cache2AndroidBitmap(String path) {
        // Unlike the other readers, the native side builds and returns the Bitmap itself rather
        // than filling a supplied object.
        return nativeCache2AndroidBtimap(path);
    }
    
    public static boolean faceData2Cache(FaceData data, String path) {
        long startTime = System.currentTimeMillis();
        boolean ret = false;
        if (data != null) {
            ret = nativeFaceData2Cache(data.nativeInstance(), path);
            long endTime = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore faceData2Cache use" + (endTime - startTime) + " ms");
        } else {
            NDebug.e(NDebug.TAG, "ERROR:faceData2Cache face data is null");
        }
        return ret;
    }
    
    public static FaceData cache2FaceData(String path) {
        FaceData data = new FaceData();
        // As with cache2image(path), the native result is dropped and the new FaceData is returned
        // regardless.
        nativeCache2FaceData(path, data.nativeInstance());
        return data;
    }
    
    public static boolean cache2FaceData(String path, FaceData data) {
        return nativeCache2FaceData(path, data.nativeInstance());
    }
}
