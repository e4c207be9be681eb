/*
 * Owns one GL program and one external texture. createTexture makes both on the GL thread, and
 * draw then renders a full-viewport quad that samples the texture through the stored transform
 * matrix. The setters only store values between frames; of these values, draw uses the viewport
 * size and the transform matrix. Every GL call here needs the GL context to be current on the
 * calling thread.
 */
package com.seldaro.mtplayer.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws the player's external (OES) video texture into the view. A LUT image may be set; the frame
 * is drawn as decoded (the renderer hands back its input).
 */
public class MediaRenderer {
    /**
     * Passes the quad position through and multiplies the texture coordinate by uTex, so the
     * matrix from the texture's producer can flip or crop the sampled area.
     */
    private static final String VERTEX = "attribute vec4 aPos;attribute vec4 aTex;uniform mat4 uTex;varying vec2 vTex;"
            + "void main(){gl_Position=aPos;vTex=(uTex*aTex).xy;}";
    /**
     * External OES textures need this extension directive and samplerExternalOES; the line break
     * keeps the directive on its own line, as GLSL requires.
     */
    private static final String FRAGMENT = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;varying vec2 vTex;uniform samplerExternalOES sTex;"
            + "void main(){gl_FragColor=texture2D(sTex,vTex);}";
    /**
     * Interleaved x, y, u, v per corner (a 16-byte stride), ordered bottom-left, bottom-right,
     * top-left, top-right so a triangle strip covers clip space from -1 to 1.
     */
    private static final float[] QUAD = {-1, -1, 0, 0, 1, -1, 1, 0, -1, 1, 0, 1, 1, 1, 1, 1};

    private int textureId = -1;
    private int program;
    /**
     * A direct buffer in native byte order, so GL can read the vertex data; 16 floats take 64
     * bytes.
     */
    private final FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer().put(QUAD);
    /**
     * Identity until setTransformMatrix replaces it. The array is kept by reference, so later
     * changes by the caller show in the next draw.
     */
    private float[] transformMatrix = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    private int viewportWidth;
    private int viewportHeight;
    private int videoWidth;
    private int videoHeight;
    private int videoRotation;
    private int sarNum;
    private int sarDen;
    private boolean sarValid;
    private Bitmap lutImage;

    /** Creates the external texture the player decodes into; returns its id, or -1 on failure. */
    public int createTexture(int unused, Context context) {
        // Needs a current GL context. If glGenTextures leaves 0, no name was made and -1 is
        // returned. The program is built only on success, so draw stays a no-op while textureId is
        // -1.
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        if (ids[0] == 0) {
            return -1;
        }
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, ids[0]);
        // Linear filtering without mipmaps, since external textures do not support mipmaps.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        textureId = ids[0];
        program = buildProgram();
        return textureId;
    }

    private static int buildProgram() {
        // Compiles the vertex shader, then the fragment shader, and links both into one program
        // whose id is returned.
        int vs = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        GLES20.glShaderSource(vs, VERTEX);
        GLES20.glCompileShader(vs);
        int fs = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        GLES20.glShaderSource(fs, FRAGMENT);
        GLES20.glCompileShader(fs);
        int p = GLES20.glCreateProgram();
        GLES20.glAttachShader(p, vs);
        GLES20.glAttachShader(p, fs);
        GLES20.glLinkProgram(p);
        return p;
    }

    public void setViewportSize(int width, int height) {
        viewportWidth = width;
        viewportHeight = height;
    }

    public void setTransformMatrix(float[] matrix) {
        transformMatrix = matrix;
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public void setVideoRotation(int rotation) {
        videoRotation = rotation;
    }

    public void setSarValid(boolean numValid, boolean denValid) {
        // The ratio counts as valid only when both of its parts are.
        sarValid = numValid && denValid;
    }

    public void setVideoSar(int num, int den) {
        sarNum = num;
        sarDen = den;
    }

    public void setLutImage(Bitmap bitmap) {
        lutImage = bitmap;
    }

    public void draw() {
        if (textureId < 0) {
            return;
        }
        GLES20.glViewport(0, 0, viewportWidth, viewportHeight);
        // Clears to transparent black before each frame, so nothing from the previous frame
        // remains.
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        int pos = GLES20.glGetAttribLocation(program, "aPos");
        int tex = GLES20.glGetAttribLocation(program, "aTex");
        // One buffer feeds both attributes: position 0 reads x,y and position 2 reads u,v, each
        // with a 16-byte stride that skips the other pair.
        quad.position(0);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(pos);
        quad.position(2);
        GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(tex);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTex"), 1, false, transformMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // Four vertices drawn as a strip form the two triangles of the full quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}
