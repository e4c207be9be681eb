/*
 * Builds the shared quad buffers and 4x4 matrices once, at class load, and hands them out as
 * public static fields. Every alias refers to the same buffer or array as the value it names, so
 * all drawers read one shared copy. A drawer reads the quad and texture buffers together, one
 * vertex pair per corner.
 */
package com.seldaro.library.renderarch.arch;

import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Shared GL data: the full-rect quad (as a triangle strip), its texture coordinates, and the 4x4
 * matrices the drawers take (identity, flips, mirrors and the quarter-turn rotations). Callers
 * name the same values in their own words, so several names point at one value.
 */
public final class GlConstants {
    /**
     * Corners in triangle-strip order: bottom-left, bottom-right, top-left, top-right, two floats
     * each, so the two triangles cover the whole clip space.
     */
    private static final float[] QUAD = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * One texture coordinate per corner of QUAD, in the same order, so texture (0,0) lands at the
     * bottom-left of the quad.
     */
    private static final float[] QUAD_TEX = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    /**
     * These buffers are shared mutable objects whose read position moves when they are used, so
     * readers must rewind to position 0 first, as GlDrawer.draw does.
     */
    public static final FloatBuffer VERTEX_BUFFER = floatBuffer(QUAD);
    public static final FloatBuffer FULL_RECT_BUFFER = VERTEX_BUFFER;
    public static final FloatBuffer DRAW_MODE = VERTEX_BUFFER;
    public static final FloatBuffer TEXTURE_BUFFER = floatBuffer(QUAD_TEX);
    public static final FloatBuffer TEX_COORD_BUFFER = TEXTURE_BUFFER;
    public static final FloatBuffer FULL_RECT_TEX_BUFFER = TEXTURE_BUFFER;
    public static final FloatBuffer DEFAULT_TEX_COORDS = TEXTURE_BUFFER;

    /**
     * All these names refer to one array. Writing into any of them changes every alias and every
     * drawer that uses it, so treat them as read-only.
     */
    public static final float[] IDENTITY_MATRIX = identity();
    public static final float[] MVP_MATRIX = IDENTITY_MATRIX;
    public static final float[] DEFAULT_MVP_MATRIX = IDENTITY_MATRIX;
    public static final float[] DEFAULT_TEX_MATRIX = IDENTITY_MATRIX;
    public static final float[] TEXTURE_MATRIX = IDENTITY_MATRIX;
    public static final float[] DEFAULT_MATRIX = IDENTITY_MATRIX;
    public static final float[] TEXTURE_MATRIX_DEFAULT = IDENTITY_MATRIX;
    public static final float[] DEFAULT_DISPLAY_MATRIX = IDENTITY_MATRIX;
    public static final float[] TEX_COORDS = IDENTITY_MATRIX;
    /** Upside down: an FBO's rows run bottom-up. */
    public static final float[] FLIPPED_MATRIX = scaled(1f, -1f);
    public static final float[] FBO_MATRIX = FLIPPED_MATRIX;
    /** Left-right mirror. */
    public static final float[] MIRRORED_TEX_COORDS = scaled(-1f, 1f);
    /** x and y swapped. */
    public static final float[] TEXTURE_MATRIX_SWAPPED = new float[]{0f, 1f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f};

    /** Rotations by 0, 90, 180 and 270 degrees, indexed by degrees / 90. */
    public static final float[][] ROTATION_MATRICES = {rotated(0), rotated(90), rotated(180), rotated(270)};
    /**
     * Alias of the same outer array: ROTATION_COORDS[1] and COORDS_90 are the same array as
     * ROTATION_MATRICES[1].
     */
    public static final float[][] ROTATION_COORDS = ROTATION_MATRICES;
    public static final float[] COORDS_0 = ROTATION_MATRICES[0];
    public static final float[] COORDS_90 = ROTATION_MATRICES[1];
    public static final float[] COORDS_180 = ROTATION_MATRICES[2];
    public static final float[] COORDS_270 = ROTATION_MATRICES[3];
    public static final float[] COORDS_DEFAULT = COORDS_0;
    public static final float[] FRAME_MATRIX_0 = COORDS_0;
    public static final float[] FRAME_MATRIX_90 = COORDS_90;
    public static final float[] FRAME_MATRIX_180 = COORDS_180;
    public static final float[] FRAME_MATRIX_270 = COORDS_270;
    public static final float[] DISPLAY_MATRIX_0 = COORDS_0;
    public static final float[] DISPLAY_MATRIX_90 = COORDS_90;
    public static final float[] DISPLAY_MATRIX_180 = COORDS_180;
    public static final float[] DISPLAY_MATRIX_270 = COORDS_270;

    private GlConstants() {
    }

    /**
     * GL pointer calls need a direct buffer in native byte order, and each float takes 4 bytes.
     * The position goes back to 0 after the put so the first read starts at the first value.
     */
    public static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        buffer.position(0);
        return buffer;
    }

    private static float[] identity() {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        return m;
    }

    /**
     * In a column-major 4x4 matrix, m[0] and m[5] are the x and y scale on the diagonal, so each
     * argument is either 1 (keep) or -1 (mirror).
     */
    private static float[] scaled(float x, float y) {
        float[] m = identity();
        m[0] = x;
        m[5] = y;
        return m;
    }

    private static float[] rotated(int degrees) {
        // Written out rather than through Matrix.rotateM so exact quarter turns stay exact.
        float c = degrees == 0 ? 1f : degrees == 180 ? -1f : 0f;
        float s = degrees == 90 ? 1f : degrees == 270 ? -1f : 0f;
        // The matrix is column-major: the first column (c, s) is where the x axis goes, and the
        // second (-s, c) is where the y axis goes. Example at 90: c = 0 and s = 1, so (1, 0) maps
        // to (0, 1). Only the four quarter turns are passed in.
        return new float[]{c, s, 0f, 0f, -s, c, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f};
    }
}
