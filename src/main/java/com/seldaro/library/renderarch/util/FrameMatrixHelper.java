/*
 * Maps a device orientation in degrees to one of the matrix constants in GlConstants.
 * getFrameMatrix picks the frame matrix for the same angle. getDisplayMatrix picks a display
 * matrix, turned an extra 90 degrees when mode is 2. Only 0, 90, 180 and 270 are accepted; any
 * other value returns null, and the error is logged when Logger2 is enabled. The constant arrays
 * are returned themselves, not copies, so callers must not write into them.
 */
package com.seldaro.library.renderarch.util;

import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.renderarch.arch.GlConstants;

public class FrameMatrixHelper {
    public static float[] getFrameMatrix(int deviceOrientationDegree) {
        float[] frameTransform = null;
        // Angles are not normalized. Example: 90 returns FRAME_MATRIX_90, but 450 or -90 returns
        // null.
        if (deviceOrientationDegree != 0) {
            if (deviceOrientationDegree != 90) {
                if (deviceOrientationDegree != 180) {
                    if (deviceOrientationDegree != 270) {
                        if (Logger2.isEnabled()) {
                            Logger2.error("FrameMatrixHelper", "invalid orientation");
                        }
                    } else {
                        frameTransform = GlConstants.FRAME_MATRIX_270;
                    }
                } else {
                    frameTransform = GlConstants.FRAME_MATRIX_180;
                }
            } else {
                frameTransform = GlConstants.FRAME_MATRIX_90;
            }
        } else {
            frameTransform = GlConstants.FRAME_MATRIX_0;
        }
        return frameTransform;
    }

    public static float[] getDisplayMatrix(int mode, int deviceOrientationDegree) {
        float[] displayMatrix = null;
        // In mode 2 each angle maps to the matrix for that angle plus 90, and 270 wraps to 0.
        // Example: 0 gives DISPLAY_MATRIX_90 and 270 gives DISPLAY_MATRIX_0.
        if (mode == 2) {
            if (deviceOrientationDegree == 0) {
                displayMatrix = GlConstants.DISPLAY_MATRIX_90;
            } else if (deviceOrientationDegree == 90) {
                displayMatrix = GlConstants.DISPLAY_MATRIX_180;
            } else if (deviceOrientationDegree == 180) {
                displayMatrix = GlConstants.DISPLAY_MATRIX_270;
            } else if (deviceOrientationDegree != 270) {
                // Null is returned either way; only the logging depends on Logger2.isEnabled().
                if (!Logger2.isEnabled()) {
                    return null;
                }
                Logger2.error("FrameMatrixHelper", "invalid deviceOrientation");
                return null;
            } else {
                displayMatrix = GlConstants.DISPLAY_MATRIX_0;
            }
        } else if (deviceOrientationDegree == 0) {
            displayMatrix = GlConstants.DISPLAY_MATRIX_0;
        } else if (deviceOrientationDegree == 90) {
            displayMatrix = GlConstants.DISPLAY_MATRIX_90;
        } else if (deviceOrientationDegree == 180) {
            displayMatrix = GlConstants.DISPLAY_MATRIX_180;
        } else if (deviceOrientationDegree != 270) {
            if (!Logger2.isEnabled()) {
                return null;
            }
            Logger2.error("FrameMatrixHelper", "invalid deviceOrientation");
            return null;
        } else {
            displayMatrix = GlConstants.DISPLAY_MATRIX_270;
        }
        return displayMatrix;
    }
}
