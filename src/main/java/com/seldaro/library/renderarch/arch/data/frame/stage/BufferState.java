/*
 * Geometry and transform data for one draw: vertex, texture coordinate, index and normal arrays, a
 * Viewport, a region, input and output sizes and a matrix. It has no methods, so callers set and
 * read every field directly.
 */
package com.seldaro.library.renderarch.arch.data.frame.stage;

import android.graphics.RectF;

import com.seldaro.library.renderarch.arch.GlConstants;
import com.seldaro.library.renderarch.arch.Size2;
import com.seldaro.library.renderarch.arch.Viewport;

import java.nio.FloatBuffer;

public class BufferState {
    public final Viewport transform = new Viewport();
    public FloatBuffer vertexBuffer;
    public float[] vertices;
    public float[] texCoords;
    public int[] indices;
    public int count;
    public final RectF region = new RectF();
    public final Size2 inputInfo = new Size2();
    public final Size2 outputInfo = new Size2();
    public long timestamp;
    public float[] normals;
    public boolean dirty;
    public boolean valid;
    /**
     * Starts as the GlConstants.IDENTITY_MATRIX array itself, so every instance shares that one
     * array until the field is reassigned.
     */
    public float[] matrix = GlConstants.IDENTITY_MATRIX;
}
