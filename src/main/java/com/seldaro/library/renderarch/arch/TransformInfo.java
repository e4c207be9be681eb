/*
 * Owns a 16-float matrix that starts as identity. set copies the values rather than sharing the
 * array, and a null source leaves the matrix as it is.
 */
package com.seldaro.library.renderarch.arch;

import android.opengl.Matrix;

/**
 * The texture transform of a frame (4x4, column-major as SurfaceTexture gives it).
 */
public class TransformInfo {
    public final float[] matrix = new float[16];

    public TransformInfo() {
        Matrix.setIdentityM(matrix, 0);
    }

    public void set(TransformInfo other) {
        if (other != null) {
            System.arraycopy(other.matrix, 0, matrix, 0, 16);
        }
    }
}
