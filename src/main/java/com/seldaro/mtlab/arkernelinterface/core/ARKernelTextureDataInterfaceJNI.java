/*
 * Wraps a native collection of texture entries through the inherited handle, which the constructor
 * creates and finalize destroys. pushTextureData hands over a texture ID, a type code, a width and
 * a height. The indexed getters and setters then read or adjust entries by position. The nested
 * TextureType class lists type codes 0 to 7 alongside. The valid rectangle is written with int
 * edges but read back as a float RectF.
 */
package com.seldaro.mtlab.arkernelinterface.core;

import android.graphics.RectF;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ARKernelTextureDataInterfaceJNI extends ARKernelBaseDataInterfaceClass {
    public ARKernelTextureDataInterfaceJNI() {
        if (nativeInstance == 0) {
            nativeInstance = nativeCreateInstance();
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            /* 回收nativeInstance */
            nativeDestroyInstance(nativeInstance);
        } finally {
            super.finalize();
        }
    }

    /**
     * Returns the native int result unchanged; Java neither checks nor stores it.
     */
    public int pushTextureData(int textureID, int type, int width, int height) {
        return nativePushTextureData(nativeInstance, textureID, type, width, height);
    }

    public int getTextureID(int index) {
        return nativeGetTextureID(nativeInstance, index);
    }

    public int getTextureType(int index) {
        return nativeGetTextureType(nativeInstance, index);
    }

    public int getTextureWidth(int index) {
        return nativeGetTextureWidth(nativeInstance, index);
    }

    public int getTextureHeight(int index) {
        return nativeGetTextureHeight(nativeInstance, index);
    }

    /**
     * Edges are ints here, while getTextureValidRect returns them as floats in the same left, top,
     * right, bottom order.
     */
    public void setTextureValidRect(int index, int left, int top, int right, int bottom) {
        nativeSetTextureValidRect(nativeInstance, index, left, top, right, bottom);
    }

    public RectF getTextureValidRect(int index) {
        // Requires exactly four floats: {0, 0, 640, 480} gives a 640 by 480 RectF, and any other
        // length gives null.
        float[] rect = nativeGetTextureValidRect(nativeInstance, index);
        if (rect.length == 4) {
            return new RectF(rect[0], rect[1], rect[2], rect[3]);
        } else {
            return null;
        }
    }

    /**
     * The flag is passed through as an opaque int per index, with no meaning attached in Java.
     */
    public void setTextureUserDefineFlag(int index, int userDefineFlag) {
        nativeSetTextureUserDefineFlag(nativeInstance, index, userDefineFlag);
    }

    public int getTextureUserDefineFlag(int index) {
        return nativeGetTextureUserDefineFlag(nativeInstance, index);
    }

    @Override
    public void reset() {
        nativeReset(nativeInstance);
    }

    private native long nativeCreateInstance();

    private native void nativeDestroyInstance(long interfaceID);

    private native int nativePushTextureData(long interfaceID, int textureID, int type, int width, int height);

    private native int nativeGetTextureID(long interfaceID, int index);

    private native int nativeGetTextureType(long interfaceID, int index);

    private native int nativeGetTextureWidth(long interfaceID, int index);

    private native int nativeGetTextureHeight(long interfaceID, int index);

    private native void nativeSetTextureValidRect(long interfaceID, int index, int left, int top, int right, int bottom);

    private native float[] nativeGetTextureValidRect(long interfaceID, int index);

    private native void nativeSetTextureUserDefineFlag(long interfaceID, int index, int value);

    private native int nativeGetTextureUserDefineFlag(long interfaceID, int index);

    private native void nativeReset(long interfaceID);

    /**
     * Declares no elements, and SOURCE retention drops it at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConstantEnum {
    }

    /**
     * Codes 0 to 7 without gaps: 0 is user-defined, 1 the source texture, and 2 to 7 segmentation
     * mask kinds.
     */
    public static class TextureType {
        public static final int kUserDefined = 0;
        public static final int kSourceTexture = 1;
        public static final int kBodySegmentMaskTexture = 2;
        public static final int kHairSegmentMaskTexture = 3;
        public static final int kSkySegmentMaskTexture = 4;
        public static final int kSkinSegmentMaskTexture = 5;
        public static final int kHeadSegmentMaskTexture = 6;
        public static final int kEraserSegmentMaskTexture = 7;
    }
}
