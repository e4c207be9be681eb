/*
 * Draws a texture as a quad into whatever framebuffer is currently bound, using a small shader
 * program that the constructor compiles once. drawTexture sets up the two attributes, the matrix
 * and texture unit 0, issues one triangle-strip draw, and then disables the attributes and unbinds
 * the texture and program. draw covers the whole target with the built-in full-screen quad and an
 * identity matrix. Construction and every call need the thread that owns the GL context.
 */
package com.seldaro.makeup.library.opengl.framebuffer;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.FloatBuffer;

import com.seldaro.makeup.library.opengl.util.GlLog;
import com.seldaro.makeup.library.opengl.util.GlLogger;

/**
 * 把纹理按给定矩阵绘制到当前绑定的目标上
 */
public class TextureDrawer {

    private static final String TAG = "g";

    /**
     * Clip-space corners in strip order top-left, bottom-left, top-right, bottom-right, covering
     * the whole viewport with two triangles.
     */
    private static final float[] VERTEX_DATA = new float[]{-1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, -1.0f};

    /**
     * Matching texture coordinates, so texture coordinate (0, 0) lands on the bottom-left corner
     * of the target and (1, 1) on the top-right.
     */
    private static final float[] TEXTURE_DATA = new float[]{0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f};
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;
    private int program;
    private int positionLocation;
    private int textureCoordLocation;
    private float[] matrix = new float[16];
    private int matrixLocation;
    private int textureUnitLocation;

    public TextureDrawer() {
        initProgram();
    }

    public void release() {
        GlLogger.debug(TAG, "deleting program " + program);
        GLES20.glDeleteProgram(program);
        program = -1;
    }

    public void draw(int textureId) {
        drawTexture(textureId, null, vertexBuffer, 2, textureBuffer, 2);
    }

    /**
     * Draws vertexBuffer.limit() / vpc vertices; for example the built-in 8 floats with vpc 2 give
     * 4 vertices. A null m4, or one that isn't 16 long, falls back to identity.
     */
    public void drawTexture(int textureId, float[] m4, FloatBuffer vertexBuffer, int vpc, FloatBuffer textureBuffer, int tpc) {
        GLES20.glUseProgram(program);
        GlLog.checkGlError("glUseProgram");

        // glVertexAttribPointer reads from the buffer's current position, so each buffer is
        // rewound before every draw.
        vertexBuffer.position(0);
        // Stride is components times 4 bytes per float; 2 components give 8 bytes between
        // vertices.
        setVertexAttribute(vertexBuffer, positionLocation, vpc, vpc * 4);

        textureBuffer.position(0);
        setVertexAttribute(textureBuffer, textureCoordLocation, tpc, tpc * 4);

        setMatrix(m4);

        bindTexture(textureId, textureUnitLocation);

        // draw
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexBuffer.limit() / vpc);
        GlLog.checkGlError("glDrawArrays");
        // release

        disableAttribute(positionLocation);
        disableAttribute(textureCoordLocation);

        // Resetting the texture and program bindings keeps this draw's state from carrying into
        // whatever GL code runs next.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        GLES20.glUseProgram(0);

    }

    private void disableAttribute(int positionLocation) {
        GLES20.glDisableVertexAttribArray(positionLocation);
    }

    private void bindTexture(int textureId, int textureLocation) {
        // Always uses texture unit 0; glUniform1i receives that unit index, not the texture id.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(textureLocation, 0);
    }

    private void setVertexAttribute(FloatBuffer vertexBuffer, int positionLocation, int vpc, int i) {
        GLES20.glVertexAttribPointer(positionLocation, vpc, GLES20.GL_FLOAT, false, i, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
    }

    private void setMatrix(float[] m4) {
        Matrix.setIdentityM(matrix, 0);
        // Anything that is not exactly 16 floats, including null, leaves the identity in place, so
        // the quad is drawn untransformed.
        if (null != m4 && m4.length == 16) {
            System.arraycopy(m4, 0, matrix, 0, 16);
        }
        GLES20.glUniformMatrix4fv(matrixLocation, 1, false, matrix, 0);
    }

    private void initProgram() {
        String vertex = "attribute vec2 a_Position;                     \n" +
                "attribute vec2 a_TextureCoordinates;           \n" +
                "uniform mat4 u_Matrix;                         \n" +
                "varying vec2 v_TextureCoordinates;                               \n" +

                "void main() {                                                    \n" +
                "   v_TextureCoordinates = a_TextureCoordinates;\n" +
                "   v_TextureCoordinates = a_TextureCoordinates;\n" +
                "   gl_Position =u_Matrix * vec4(a_Position,0,1);         \n" +
                "}";
        String fragment = "precision mediump float;                                                             \n" +
                "uniform sampler2D u_TextureUnit;                                \n" +
                "varying vec2 v_TextureCoordinates;                                                   \n" +
                "void main(){                                                                         \n" +
                "   gl_FragColor = texture2D(u_TextureUnit,v_TextureCoordinates);\n" +
                "}";

        // The attribute and uniform lookups below depend on the names in these shader sources; a
        // renamed variable that no longer matches its lookup yields location -1.
        program = GlLog.createProgram(vertex, fragment);

        positionLocation = GLES20.glGetAttribLocation(program, "a_Position");
        textureCoordLocation = GLES20.glGetAttribLocation(program, "a_TextureCoordinates");
        matrixLocation = GLES20.glGetUniformLocation(program, "u_Matrix");
        textureUnitLocation = GLES20.glGetUniformLocation(program, "u_TextureUnit");

        vertexBuffer = GlLog.createFloatBuffer(VERTEX_DATA);
        textureBuffer = GlLog.createFloatBuffer(TEXTURE_DATA);
    }
}
