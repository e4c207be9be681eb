package com.seldaro.library.renderarch.util;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.seldaro.library.camera.util.Logger2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GlUtils {
    /**
     * Returns 0 on a failed compile after deleting the shader and logging its info log.
     */
    public static int compileShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        if (compileStatus[0] == 0) {
            Logger2.error("MTGLUtils", "Could not compile shader " + shaderType + ":");
            Logger2.error("MTGLUtils", " " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    public static int linkProgram(String vertexSource, String fragmentSource) {
        int program;
        // If the fragment shader fails, the vertex shader is deleted so it does not leak.
        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int linkedProgram = 0;
        if (vertexShader == 0) {
            return 0;
        }
        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (fragmentShader == 0) {
            GLES20.glDeleteShader(vertexShader);
            return 0;
        }
        int createdProgram = GLES20.glCreateProgram();
        // A failed glCreateProgram is only logged; the steps below still run on handle 0, and the
        // link check then returns 0.
        if (createdProgram != 0) {
            program = createdProgram;
        } else {
            Logger2.error("MTGLUtils", "Could not create program");
            program = createdProgram;
        }
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        // On failure the program is deleted and 0 is returned.
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] == GLES20.GL_TRUE) {
            linkedProgram = program;
        } else {
            Logger2.error("MTGLUtils", "Could not link program: ");
            Logger2.error("MTGLUtils", GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
        }
        // The shaders are deleted after linking either way; a linked program keeps its attached
        // shaders until the program itself is deleted.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        return linkedProgram;
    }

    public static FloatBuffer createFloatBuffer(float[] values) {
        // Four bytes per float in a direct buffer with native byte order, as GL needs.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(values.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.put(values);
        ((Buffer) floatBuffer).position(0);
        return floatBuffer;
    }

    public static void createExternalTextures(int[] textureIds) {
        // Clamp to edge and linear filtering, for camera OES textures.
        genTextures(textureIds, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_LINEAR);
    }

    public static void allocateTextures(int[] textureIds, int width, int height) {
        createTextures2D(textureIds);
        for (int i = 0; i < textureIds.length; i++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);
            // Allocates RGBA, unsigned byte storage of size width by height with no data, for each
            // texture in turn; the last one stays bound.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        }
    }

    /**
     * Sets wrap S/T to wrapMode and the min and mag filters to filter on every texture it
     * generates for target.
     */
    public static void genTextures(int[] textureIds, int target, int wrapMode, int filter) {
        GLES20.glGenTextures(textureIds.length, textureIds, 0);
        for (int i = 0; i < textureIds.length; i++) {
            GLES20.glBindTexture(target, textureIds[i]);
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, wrapMode);
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, wrapMode);
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, filter);
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, filter);
        }
    }

    public static void createTextures2D(int[] textureIds) {
        genTextures(textureIds, GLES20.GL_TEXTURE_2D, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_LINEAR);
    }
}
