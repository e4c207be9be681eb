/*
 * A mutable holder that a reader fills field by field. Until set, the format is UNKNOWN, the
 * orientation is UNDEFINED, and width and height are 0.
 */
package com.seldaro.core.imageloader;

/**
 * Header facts of an image: its format, size and EXIF orientation. The enums follow the native
 * reader's ordinals ([format, width, height, exif]); nativeInt is the encoder's format code.
 */
public class ImageInfo {

    public enum ImageFormat {
        /**
         * nativeInt is not the ordinal: JPEG has ordinal 1 but nativeInt 0, so pass nativeInt, not
         * ordinal(), wherever a format code is expected.
         */
        UNKNOWN(-1),
        JPEG(0),
        PNG(1),
        WEBP(2);

        public final int nativeInt;

        ImageFormat(int nativeInt) {
            this.nativeInt = nativeInt;
        }
    }

    /**
     * With UNDEFINED at ordinal 0, NORMAL through ROTATE_270 take ordinals 1..8, matching the EXIF
     * orientation tag values; for example, ROTATE_90 is 6.
     */
    public enum ImageExif {
        UNDEFINED,
        NORMAL,
        FLIP_HORIZONTAL,
        ROTATE_180,
        FLIP_VERTICAL,
        TRANSPOSE,
        ROTATE_90,
        TRANSVERSE,
        ROTATE_270
    }

    private ImageFormat imageFormat = ImageFormat.UNKNOWN;
    private ImageExif exif = ImageExif.UNDEFINED;
    private int width;
    private int height;

    public ImageFormat getImageFormat() {
        return imageFormat;
    }

    public void setImageFormat(ImageFormat imageFormat) {
        this.imageFormat = imageFormat;
    }

    public ImageExif getExif() {
        return exif;
    }

    public void setExif(ImageExif exif) {
        this.exif = exif;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
