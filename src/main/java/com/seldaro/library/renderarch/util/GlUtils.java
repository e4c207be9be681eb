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
     * Returns 0 on a failed compile after deleting the shader and logging its info log; 35713 is
     * GL_COMPILE_STATUS.
     */
    public static int compileShader(int i, String str) {
        int glCreateShader = GLES20.glCreateShader(i);
        GLES20.glShaderSource(glCreateShader, str);
        GLES20.glCompileShader(glCreateShader);
        int[] iArr = new int[1];
        GLES20.glGetShaderiv(glCreateShader, 35713, iArr, 0);
        if (iArr[0] == 0) {
            Logger2.error("MTGLUtils", "Could not compile shader " + i + ":");
            Logger2.error("MTGLUtils", " " + GLES20.glGetShaderInfoLog(glCreateShader));
            GLES20.glDeleteShader(glCreateShader);
            return 0;
        }
        return glCreateShader;
    }

    public static int linkProgram(String str, String str2) {
        int glCreateProgram;
        // 35633 is the vertex shader and 35632 the fragment shader; if the second fails, the first
        // is deleted so it does not leak.
        int compileShader = compileShader(35633, str);
        int i = 0;
        if (compileShader == 0) {
            return 0;
        }
        int compileShader2 = compileShader(35632, str2);
        if (compileShader2 == 0) {
            GLES20.glDeleteShader(compileShader);
            return 0;
        }
        int glCreateProgram2 = GLES20.glCreateProgram();
        // A failed glCreateProgram is only logged; the steps below still run on handle 0, and the
        // link check then returns 0.
        if (glCreateProgram2 != 0) {
            glCreateProgram = glCreateProgram2;
        } else {
            Logger2.error("MTGLUtils", "Could not create program");
            glCreateProgram = glCreateProgram2;
        }
        GLES20.glAttachShader(glCreateProgram, compileShader);
        GLES20.glAttachShader(glCreateProgram, compileShader2);
        GLES20.glLinkProgram(glCreateProgram);
        int[] iArr = new int[1];
        // 35714 is GL_LINK_STATUS; on failure the program is deleted and 0 is returned.
        GLES20.glGetProgramiv(glCreateProgram, 35714, iArr, 0);
        if (iArr[0] == 1) {
            i = glCreateProgram;
        } else {
            Logger2.error("MTGLUtils", "Could not link program: ");
            Logger2.error("MTGLUtils", GLES20.glGetProgramInfoLog(glCreateProgram));
            GLES20.glDeleteProgram(glCreateProgram);
        }
        // The shaders are deleted after linking either way; a linked program keeps its attached
        // shaders until the program itself is deleted.
        GLES20.glDeleteShader(compileShader);
        GLES20.glDeleteShader(compileShader2);
        return i;
    }

    public static FloatBuffer createFloatBuffer(float[] fArr) {
        // Four bytes per float in a direct buffer with native byte order, as GL needs.
        ByteBuffer allocateDirect = ByteBuffer.allocateDirect(fArr.length * 4);
        allocateDirect.order(ByteOrder.nativeOrder());
        FloatBuffer asFloatBuffer = allocateDirect.asFloatBuffer();
        asFloatBuffer.put(fArr);
        ((Buffer) asFloatBuffer).position(0);
        return asFloatBuffer;
    }

    public static void createExternalTextures(int[] iArr) {
        // Clamp to edge (33071) and linear filtering (9729), for camera OES textures.
        genTextures(iArr, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 33071, 9729);
    }

    public static void allocateTextures(int[] iArr, int i, int i2) {
        createTextures2D(iArr);
        for (int i3 = 0; i3 < iArr.length; i3++) {
            GLES20.glBindTexture(3553, iArr[i3]);
            // Allocates RGBA, unsigned byte storage of size i by i2 with no data, for each texture
            // in turn; the last one stays bound.
            GLES20.glTexImage2D(3553, 0, 6408, i, i2, 0, 6408, 5121, null);
        }
    }

    /**
     * Sets wrap S/T to i2 and the min and mag filters to i3 on every generated texture of target
     * i.
     */
    public static void genTextures(int[] iArr, int i, int i2, int i3) {
        GLES20.glGenTextures(iArr.length, iArr, 0);
        for (int i4 = 0; i4 < iArr.length; i4++) {
            GLES20.glBindTexture(i, iArr[i4]);
            GLES20.glTexParameteri(i, 10242, i2);
            GLES20.glTexParameteri(i, 10243, i2);
            GLES20.glTexParameteri(i, 10241, i3);
            GLES20.glTexParameteri(i, 10240, i3);
        }
    }

    public static void createTextures2D(int[] iArr) {
        genTextures(iArr, 3553, 33071, 9729);
    }
}
