/*
 * Draws a texture onto a quad in a chosen framebuffer. It builds a GLES 2 program the first time
 * each texture target is seen and keeps it until release. draw binds the target framebuffer,
 * program, texture, uniforms and vertex attributes, then draws a triangle strip. Afterwards it
 * unbinds the texture, program and framebuffer, so the next draw starts from framebuffer 0 and no
 * program. The only type check is for TYPE_OVERLAY, which wraps the draw in alpha blending. Every
 * other type value draws without blending.
 */
package com.seldaro.library.renderarch.arch;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Draws textures into a framebuffer with one GLES 2 program per texture target. Type 1 draws
 * plainly; type 5 is the overlay drawer and blends over what is there. Must be made, used and
 * released on the GL thread.
 */
public class GlDrawer {
    public static final int TYPE_TEXTURE = 1;
    public static final int TYPE_OVERLAY = 5;
    /**
     * Compared against draw's target argument to choose the program that samples an external
     * texture.
     */
    private static final int TEXTURE_EXTERNAL_OES = 36197;

    /**
     * uTexMatrix transforms the texture coordinates and uMVPMatrix the positions, so one pair of
     * quad buffers serves every rotation, flip and crop.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n"
                    + "uniform mat4 uTexMatrix;\n"
                    + "attribute vec4 aPosition;\n"
                    + "attribute vec4 aTextureCoord;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "void main() {\n"
                    + "    gl_Position = uMVPMatrix * aPosition;\n"
                    + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
                    + "}\n";
    private static final String FRAGMENT_2D =
            "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform sampler2D sTexture;\n"
                    + "void main() {\n"
                    + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                    + "}\n";
    /**
     * External textures need this extension and a samplerExternalOES. A sampler2D program cannot
     * sample them, which is why each target gets its own program.
     */
    private static final String FRAGMENT_OES =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "void main() {\n"
                    + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                    + "}\n";

    private final int type;
    /**
     * 0 means not built yet. programFor builds each program on the first draw that needs it, and
     * release sets it back to 0.
     */
    private int program2d;
    private int programOes;

    public GlDrawer(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Draws textures[0] over the quad given by vertices/texCoords (two floats a vertex, a triangle
     * strip) into fbo (0 is the current window surface).
     */
    public void draw(FloatBuffer vertices, FloatBuffer texCoords, int[] textures, int target, int fbo, float[] mvpMatrix, float[] texMatrix) {
        // Returns before touching any GL state, so the bound framebuffer and program stay as they
        // were.
        if (textures == null || textures.length == 0) {
            return;
        }
        // Comes first because programFor may compile and link here, which needs the GL context to
        // be current on this thread.
        int program = programFor(target);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo);
        GLES20.glUseProgram(program);
        if (type == TYPE_OVERLAY) {
            GLES20.glEnable(GLES20.GL_BLEND);
            // ONE and ONE_MINUS_SRC_ALPHA treat the source as premultiplied. A texel with alpha
            // 0.25 adds its color and keeps 75% of the destination.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, textures[0]);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVPMatrix"), 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int coord = GLES20.glGetAttribLocation(program, "aTextureCoord");
        // The buffers may be shared, for example those from GlConstants. glVertexAttribPointer
        // reads from the current position, so both are rewound first.
        vertices.position(0);
        texCoords.position(0);
        GLES20.glEnableVertexAttribArray(position);
        // Stride 8 is two 4-byte floats per vertex, matching the two components.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, vertices);
        GLES20.glEnableVertexAttribArray(coord);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 8, texCoords);
        // Vertex count is floats / 2. The full quad has 8 floats, which gives 4 vertices and 2
        // triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertices.capacity() / 2);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coord);
        GLES20.glBindTexture(target, 0);
        // Blending is switched off again, so a plain drawer using the same context does not blend
        // by accident.
        if (type == TYPE_OVERLAY) {
            GLES20.glDisable(GLES20.GL_BLEND);
        }
        GLES20.glUseProgram(0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Deletes only the programs that were built, then zeroes them. A later draw rebuilds them, as
     * long as it runs where this drawer's context is current.
     */
    public void release() {
        if (program2d != 0) {
            GLES20.glDeleteProgram(program2d);
            program2d = 0;
        }
        if (programOes != 0) {
            GLES20.glDeleteProgram(programOes);
            programOes = 0;
        }
    }

    private int programFor(int target) {
        if (target == TEXTURE_EXTERNAL_OES) {
            if (programOes == 0) {
                programOes = createProgram(FRAGMENT_OES);
            }
            return programOes;
        }
        if (program2d == 0) {
            program2d = createProgram(FRAGMENT_2D);
        }
        return program2d;
    }

    private static int createProgram(String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        // Deleting after linking only marks the shaders. GL keeps them while the program they are
        // attached to exists.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        return program;
    }

    private static int loadShader(int kind, String source) {
        int shader = GLES20.glCreateShader(kind);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
