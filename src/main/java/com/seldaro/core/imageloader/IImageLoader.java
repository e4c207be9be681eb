/*
 * Image I/O contract. It decodes a file path or an in-memory encoded byte array into either an
 * Android Bitmap or a NativeBitmap, reads an ImageInfo from either source, and encodes either
 * bitmap kind to a file path at a given quality, reporting success as a boolean.
 */
package com.seldaro.core.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.seldaro.core.types.NativeBitmap;

/**
 * Loads images from files or memory into Java or native bitmaps, reads their headers and saves
 * them.
 */
public interface IImageLoader {
    void init(Context context);

    Bitmap loadImageFromFileToBitmap(String filePath, int maxSize, boolean rotateByOrientation, boolean isKeepAlpha);

    NativeBitmap loadImageFromFileToNativeBitmap(String filePath, int maxSize, boolean rotateByOrientation, boolean isKeepAlpha);

    Bitmap loadImageFromMemoryToBitmap(byte[] array, int maxSize, boolean rotateByOrientation, boolean isKeepAlpha);

    NativeBitmap loadImageFromMemoryToNativeBitmap(byte[] array, int maxSize, boolean rotateByOrientation, boolean isKeepAlpha);

    ImageInfo readImageInfo(String filePath, boolean readExifData);

    ImageInfo readImageInfo(byte[] array, boolean readExifData);

    boolean saveImageToDisk(Bitmap bitmap, String filePath, int quality, ImageInfo.ImageFormat imageFormat);

    /**
     * Unlike the overloads around it, this one takes no format; which format it writes is left to
     * the implementation.
     */
    boolean saveImageToDisk(NativeBitmap nativeBitmap, String filePath, int quality);

    boolean saveImageToDisk(NativeBitmap nativeBitmap, String filePath, int quality, ImageInfo.ImageFormat imageFormat);
}
