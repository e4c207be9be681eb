package com.seldaro.library.camera.util;

import android.content.Context;
import android.media.ExifInterface;

public class ExifUtils {
    /**
     * Returns the EXIF orientation value for the given rotation, mirrored if requested.
     */
    public static int getExifOrientationForRotation(final int rotation, boolean mirror) {
        // Mirroring maps each rotation to its flipped EXIF counterpart. Any angle besides 0, 90,
        // 180 or 270 is treated as 0.
        switch (rotation) {
            case 0:
                return mirror ? ExifInterface.ORIENTATION_FLIP_HORIZONTAL : ExifInterface.ORIENTATION_NORMAL;
            case 90:
                return mirror ? ExifInterface.ORIENTATION_TRANSPOSE : ExifInterface.ORIENTATION_ROTATE_90;
            case 180:
                return mirror ? ExifInterface.ORIENTATION_FLIP_VERTICAL : ExifInterface.ORIENTATION_ROTATE_180;
            case 270:
                return mirror ? ExifInterface.ORIENTATION_TRANSVERSE : ExifInterface.ORIENTATION_ROTATE_270;
            default:
                return mirror ? ExifInterface.ORIENTATION_FLIP_HORIZONTAL : ExifInterface.ORIENTATION_NORMAL;
        }
    }

    /**
     * Gets the JPEG orientation which should be stored in the exif.
     * The orientation is: jpegOrientation + stored image orientation of the camera.
     *
     * @param context            Context used to read the stored image orientation
     * @param data               The JPEG data
     * @param isFrontFacingCamera Is camera front facing.
     * @param deviceOrientationDegrees Device orientation in degrees; not used.
     */
    public static int getJpegOrientation(Context context, byte[] data, boolean isFrontFacingCamera, int deviceOrientationDegrees) {
        // The result is the EXIF angle plus the stored per-facing offset. For example, EXIF 90
        // plus a stored 3 (read as 270) gives 0.
        int jpegOrientation = parseExifOrientation(data);
        int deviceRotateDegrees = 0;

        if (isFrontFacingCamera) {
            deviceRotateDegrees = CameraSettings.getImageOrientation(context, "FRONT_FACING");
            // Stored values 1 to 3 are taken as quarter turns; any other value is used as degrees
            // unchanged.
            if (deviceRotateDegrees == 1 || deviceRotateDegrees == 2 || deviceRotateDegrees == 3) {
                deviceRotateDegrees = deviceRotateDegrees * 90;
            }
        } else {
            deviceRotateDegrees = CameraSettings.getImageOrientation(context, "BACK_FACING");
            if (deviceRotateDegrees == 1 || deviceRotateDegrees == 2 || deviceRotateDegrees == 3) {
                deviceRotateDegrees = deviceRotateDegrees * 90;
            }
        }

        // The modulo wraps sums such as 180 + 270 = 450 to 90.
        return (jpegOrientation + deviceRotateDegrees) % 360;
    }

    /**
     * @return 0, 90, 180, 270.
     */
    public static int parseExifOrientation(byte[] data) {
        // Null data gives 0, the same as when no orientation is found.
        if (data == null) {
            return 0;
        }

        int offset = 0;
        int length = 0;

        // The bound leaves room for the 0xFF prefix, the marker and two length bytes. offset++
        // consumes the prefix even when the comparison fails.
        while (offset + 3 < data.length && (data[offset++] & 0xFF) == 0xFF) {
            int marker = data[offset] & 0xFF;

            // Check if the marker is a padding.
            if (marker == 0xFF) {
                continue;
            }
            offset++;

            // Check if the marker is SOI or TEM.
            if (marker == 0xD8 || marker == 0x01) {
                continue;
            }
            // Check if the marker is EOI or SOS.
            if (marker == 0xD9 || marker == 0xDA) {
                break;
            }

            // Get the length and check if it is reasonable.
            length = pack(data, offset, 2, false);
            if (length < 2 || offset + length > data.length) {
                if (Logger2.isEnabled()) {
                    Logger2.logError("ExifUtils", "Invalid length");
                }
                return 0;
            }

            // Break if the marker is EXIF in APP1.
            if (marker == 0xE1 && length >= 8 && pack(data, offset + 2, 4, false) == 0x45786966 && pack(data, offset + 6, 2, false) == 0) {
                offset += 8;
                length -= 8;
                break;
            }

            // Skip other markers.
            offset += length;
            length = 0;
        }

        // Only a found APP1 EXIF segment leaves length positive; every other exit reaches the
        // not-found return.
        if (length > 8) {
            // Identify the byte order.
            int tag = pack(data, offset, 4, false);
            // Only the two TIFF headers are accepted; the first one makes every later read
            // little-endian.
            if (tag != 0x49492A00 && tag != 0x4D4D002A) {
                if (Logger2.isEnabled()) {
                    Logger2.logError("ExifUtils", "Invalid byte order");
                }
                return 0;
            }
            boolean littleEndian = (tag == 0x49492A00);

            // Get the offset and check if it is reasonable.
            int count = pack(data, offset + 4, 4, littleEndian) + 2;
            if (count < 10 || count > length) {
                if (Logger2.isEnabled()) {
                    Logger2.logError("ExifUtils", "Invalid offset");
                }
                return 0;
            }
            offset += count;
            length -= count;

            // Get the count and go through all the elements.
            count = pack(data, offset - 2, 2, littleEndian);
            // Each IFD entry is 12 bytes: tag, type and count, with the value at +8.
            while (count-- > 0 && length >= 12) {
                // Get the tag and check if it is orientation.
                tag = pack(data, offset, 2, littleEndian);
                if (tag == 0x0112) {
                    int orientation = pack(data, offset + 8, 2, littleEndian);
                    // Values other than 1, 3, 6 and 8 give 0.
                    switch (orientation) {
                        case 1:
                            return 0;
                        case 3:
                            return 180;
                        case 6:
                            return 90;
                        case 8:
                            return 270;
                    }
                    if (Logger2.isEnabled()) {
                        Logger2.log("ExifUtils", "Unsupported orientation");
                    }
                    return 0;
                }
                offset += 12;
                length -= 12;
            }
        }

        if (Logger2.isEnabled()) {
            Logger2.logInfo("ExifUtils", "Orientation not found");
        }
        return 0;
    }

    /**
     * Reads length bytes as an unsigned value, big-endian or, by walking backwards, little-endian.
     * For example, bytes 01 02 give 0x0102 big-endian and 0x0201 little-endian. There is no bounds
     * check, so callers must ensure the bytes exist.
     */
    private static int pack(byte[] data, int offset, int length, boolean littleEndian) {
        int step = 1;
        if (littleEndian) {
            offset += length - 1;
            step = -1;
        }

        int value = 0;
        while (length-- > 0) {
            value = (value << 8) | (data[offset] & 0xFF);
            offset += step;
        }
        return value;
    }

    /**
     * Back cameras are never mirrored; front cameras follow the stored auto-mirror setting.
     */
    public static boolean isMirrorRequired(Context context, boolean isFrontFacingCamera) {
        if(isFrontFacingCamera) {
            return CameraSettings.isAutoMirror(context);
        }
        return false;
    }
}
