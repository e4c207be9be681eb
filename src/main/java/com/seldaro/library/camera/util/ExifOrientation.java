/*
 * Converts a rotation of 0, 90, 180 or 270 degrees into an ExifInterface orientation constant,
 * with one variant that chooses between plain and mirrored constants by facing. Any other value,
 * including 360 or -90, yields ORIENTATION_NORMAL.
 */
package com.seldaro.library.camera.util;

import android.media.ExifInterface;

/**
 * Maps between orientation degrees and EXIF orientations.
 */
public class ExifOrientation {

    /**
     * True facingFront returns the plain rotation constants; false returns the flip or transpose
     * constant for the same degree, e.g. 90 gives TRANSVERSE.
     */
    public static int getExifOrientationFromFacing(boolean facingFront, int degree) {
        if (facingFront) {
            switch (degree) {
                case 0:
                    return ExifInterface.ORIENTATION_NORMAL;
                case 90:
                    return ExifInterface.ORIENTATION_ROTATE_90;
                case 180:
                    return ExifInterface.ORIENTATION_ROTATE_180;
                case 270:
                    return ExifInterface.ORIENTATION_ROTATE_270;
            }
        } else {
            switch (degree) {
                case 0:
                    return ExifInterface.ORIENTATION_FLIP_HORIZONTAL;
                case 90:
                    return ExifInterface.ORIENTATION_TRANSVERSE;
                case 180:
                    return ExifInterface.ORIENTATION_FLIP_VERTICAL;
                case 270:
                    return ExifInterface.ORIENTATION_TRANSPOSE;
            }
        }

        return ExifInterface.ORIENTATION_NORMAL;
    }

    /**
     * Gives the same results as the facingFront-true branch above.
     */
    public static int getExifOrientationFromDegrees(int degree) {
        switch (degree) {
            case 0:
                return ExifInterface.ORIENTATION_NORMAL;
            case 90:
                return ExifInterface.ORIENTATION_ROTATE_90;
            case 180:
                return ExifInterface.ORIENTATION_ROTATE_180;
            case 270:
                return ExifInterface.ORIENTATION_ROTATE_270;
        }

        return ExifInterface.ORIENTATION_NORMAL;
    }
}
