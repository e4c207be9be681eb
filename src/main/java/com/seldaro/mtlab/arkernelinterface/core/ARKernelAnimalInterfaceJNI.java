/*
 * Java wrapper around one native animal-detection record set. The constructor creates a native
 * instance and keeps its handle, and each getter and setter forwards that handle plus an index to
 * a matching native method. finalize destroys the instance when the object is collected.
 * Base-class construction loads the native libraries first, so the native create call can link.
 * Indexes go to native code with no Java-side range check.
 */
package com.seldaro.mtlab.arkernelinterface.core;

import android.graphics.RectF;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ARKernelAnimalInterfaceJNI extends ARKernelBaseDataInterfaceClass {
    public ARKernelAnimalInterfaceJNI() {
        // nativeInstance is still 0 here because the base field initializer has just run, so this
        // always creates a new native instance.
        if (nativeInstance == 0) {
            nativeInstance = nativeCreateInstance();
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            nativeDestroyInstance(nativeInstance);
        } finally {
            super.finalize();
        }
    }

    @Override
    public void reset() {
        nativeReset(nativeInstance);
    }

    // getter
    public int getAnimalCount() {
        return nativeGetAnimalCount(nativeInstance);
    }

    public int getAnimalID(int index) {
        return nativeGetAnimalID(nativeInstance, index);
    }

    public int getAnimalLabel(int index) {
        return nativeGetAnimalLabel(nativeInstance, index);
    }

    public RectF getAnimalRect(int index) {
        // The four values are taken as left, top, right and bottom, in that order; any other
        // length, such as an empty array, gives null instead of a rectangle.
        float[] values = nativeGetAnimalRect(nativeInstance, index);
        if (values.length == 4) {
            return new RectF(values[0], values[1], values[2], values[3]);
        } else {
            return null;
        }
    }

    public float[] getLandmark2D(int index) {
        // Returns the array from native code directly, without the length check that getAnimalRect
        // makes.
        return nativeGetLandmark2D(nativeInstance, index);
    }

    public float getScore(int index) {
        return nativeGetScore(nativeInstance, index);
    }

    // setter
    public void setAnimalCount(int count) {
        nativeSetAnimalCount(nativeInstance, count);
    }

    public void setAnimalID(int index, int id) {
        nativeSetAnimalID(nativeInstance, index, id);
    }

    public void setAnimalLabel(int index, int label) {
        nativeSetAnimalLabel(nativeInstance, index, label);
    }

    public void setAnimalRect(int index, float x, float y, float width, float height) {
        nativeSetAnimalRect(nativeInstance, index, x, y, width, height);
    }

    public void setLandmark2D(int index, float[] landmark2D) {
        nativeSetLandmark2D(nativeInstance, index, landmark2D);
    }

    public void setScore(int index, float score) {
        nativeSetScore(nativeInstance, index, score);
    }

    /*****************************************
     * Native 接口
     */
    private native long nativeCreateInstance();
    private native void nativeDestroyInstance(long nativeInstance);
    private native void nativeReset(long nativeInstance);

    private native int nativeGetAnimalCount(long nativeInstance);
    private native int nativeGetAnimalID(long nativeInstance, int index);
    private native int nativeGetAnimalLabel(long nativeInstance, int index);
    private native float[] nativeGetAnimalRect(long nativeInstance, int index);
    private native float[] nativeGetLandmark2D(long nativeInstance, int index);
    private native float nativeGetScore(long nativeInstance, int index);

    private native void nativeSetAnimalCount(long nativeInstance, int count);
    private native void nativeSetAnimalID(long nativeInstance, int index, int id);
    private native void nativeSetAnimalLabel(long nativeInstance, int index, int label);
    private native void nativeSetAnimalRect(long nativeInstance, int index, float x, float y, float width, float height);
    private native void nativeSetLandmark2D(long nativeInstance, int index, float[] landmark2D);
    private native void nativeSetScore(long nativeInstance, int index, float score);

    /*****************************************
     * 数据类定义
     */
    public static class AnimalLabel {
        /**
         * Plain int constants, so the label accessors still accept any int.
         */
        public static final int kAnimalLabelBackGround = 0;
        public static final int kAnimalLabelCatFace = 1;
        public static final int kAnimalLabelDogFace = 2;
    }

    /**
     * Source-retention marker with no members; it is dropped at compile time and places no check
     * on the int values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConstantEnum {}
}
