/*
 * Mutable bundle for one draw: the source texture, transform, texture coordinates, vertices,
 * shape, mirror flag and mode, plus its own DrawState.
 */
package com.seldaro.library.renderarch.arch.imageproducer.render;

import com.seldaro.library.renderarch.arch.DrawState;

import java.nio.FloatBuffer;

public class RenderRequest {

    public final DrawState state = new DrawState();

    public int textureId;

    public float[] transform;

    public float[] texCoords;

    public FloatBuffer vertices;

    public int[] shape;

    public boolean mirrored;

    public int mode;
}
