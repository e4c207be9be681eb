/*
 * Static GL ES 2.0 helpers; every call needs a GL context current on the calling thread. The error
 * checks read glGetError, which returns one pending error and clears it, so whichever helper reads
 * it first consumes that error. The shader and program builders log the info log and return 0 on
 * failure, and callers must test for 0. The texture helpers leave GL_TEXTURE_2D unbound when they
 * return.
 */
package com.seldaro.makeup.library.opengl.util;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** GL helpers of the offscreen renderer: buffers, textures, programs and error checks. */
public class GlLog {
    private static final String TAG = "GlLog";

    /** Logs a step of the render pass while debugging is on, with any GL error it left. */
    public static void log(String msg) {
        // With debugging off it returns before glGetError, so a pending error stays for a later
        // check.
        if (GlDebug.isDebug()) {
            int error = GLES20.glGetError();
            Log.d(TAG, msg + (error != GLES20.GL_NO_ERROR ? " glError 0x" + Integer.toHexString(error) : ""));
        }
    }

    public static boolean isGlErrorFree(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            // Logs through GlLogger.error, which always prints, and leaves the decision to the
            // caller; unlike checkGlError it never throws.
            GlLogger.error(TAG, op + ": glError 0x" + Integer.toHexString(error));
            return false;
        }
        return true;
    }

    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            String msg = op + ": glError 0x" + Integer.toHexString(error);
            GlLogger.error(TAG, msg);
            // Throws only in debug mode; otherwise the error is logged and execution goes on.
            if (GlDebug.isDebug()) {
                throw new RuntimeException(msg);
            }
        }
    }

    public static FloatBuffer createFloatBuffer(float[] coords) {
        // Four bytes per float: 8 coords give a 32-byte direct buffer in native byte order, the
        // form GL's vertex calls read.
        ByteBuffer bb = ByteBuffer.allocateDirect(coords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(coords);
        // Rewinds after put so the first read starts at coords[0].
        fb.position(0);
        return fb;
    }

    public static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A status of 0 means the compile failed; the shader is deleted so no failed object is
        // left behind.
        if (compiled[0] == 0) {
            GlLogger.error(TAG, "Could not compile shader " + type + ": " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertex == 0) return 0;
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (fragment == 0) return 0;
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        if (linked[0] != GLES20.GL_TRUE) {
            GlLogger.error(TAG, "Could not link program: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    /**
     * Linear filtering with edge clamping; clamping with no mipmap filter also lets GL ES 2.0
     * sample textures whose sizes are not powers of two.
     */
    private static void setTextureParams() {
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    public static int loadBitmapTexture(Bitmap bitmap) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        setTextureParams();
        // The upload takes the bitmap's own format and size at mip level 0.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return ids[0];
    }

    public static void allocateTextures(int[] ids, int width, int height) {
        // All ids come from one glGenTextures call, and each id gets width x height RGBA storage
        // with no data; for example, 720 x 1280 reserves 3 686 400 bytes per texture.
        GLES20.glGenTextures(ids.length, ids, 0);
        for (int id : ids) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id);
            setTextureParams();
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /** Reads the bound framebuffer into the bitmap, through the given direct buffer. */
    public static void readPixelsToBitmap(Bitmap bitmap, ByteBuffer pixelBuffer) {
        // The buffer must be direct and hold width * height * 4 bytes; the rewind lets GL write
        // from byte 0.
        pixelBuffer.rewind();
        GLES20.glReadPixels(0, 0, bitmap.getWidth(), bitmap.getHeight(), GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
        // Rewound again so copyPixelsFromBuffer reads from byte 0; glReadPixels starts at the
        // lower-left corner, so bitmap row 0 receives the framebuffer's bottom row.
        pixelBuffer.rewind();
        bitmap.copyPixelsFromBuffer(pixelBuffer);
    }
}
