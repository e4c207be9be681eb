/*
 * Wraps a native shoulder-data object through the inherited handle, which the constructor creates
 * and finalize destroys. A total count is stored with setShoulderCount. Each per-shoulder value
 * (rectangle, 2D landmarks, point threshold, scores, ID and rectangle score) is read and written
 * by index. Java checks no index against the count, so bounds handling rests with native code.
 * getShoulderRect is the one accessor that reshapes a native result instead of returning it as is.
 */
package com.seldaro.mtlab.arkernelinterface.core;

import android.graphics.RectF;

public class ARKernelShoulderInterfaceJNI extends ARKernelBaseDataInterfaceClass {
    public ARKernelShoulderInterfaceJNI() {
        // Creates the native object only while the inherited handle is still 0.
        if (nativeInstance == 0) {
            nativeInstance = nativeCreateInstance();
        }
    }

    @Override
    public void finalize() throws Throwable {
        // The finally block keeps superclass finalization running even if destroying the native
        // object throws.
        try {
            /* 回收nativeInstance */
            nativeDestroyInstance(nativeInstance);
        } finally {
            super.finalize();
        }
    }

    public void setShoulderCount(int count) {
        nativeSetShoulderCount(nativeInstance, count);
    }

    public int getShoulderCount() {
        return nativeGetShoulderCount(nativeInstance);
    }

    /**
     * Corners go in as minimum then maximum, the same order getShoulderRect later maps to RectF
     * left, top, right, bottom.
     */
    public void setShoulderRect(int index, float minX, float minY, float maxX, float maxY) {
        nativeSetShoulderRect(nativeInstance, index, minX, minY, maxX, maxY);
    }

    public RectF getShoulderRect(int index) {
        // Needs exactly four floats: for example {10, 20, 110, 220} becomes a RectF 100 wide and
        // 200 tall. Any other length returns null, so callers must check for null.
        float[] rect = nativeGetShoulderRect(nativeInstance, index);
        if (rect.length == 4) {
            return new RectF(rect[0], rect[1], rect[2], rect[3]);
        } else {
            return null;
        }
    }

    /**
     * The array goes to native code as given; its length and layout are interpreted there, not in
     * Java.
     */
    public void setLandmark2D(int index, float[] pos2DListPtr) {
        nativeSetLandmark2D(nativeInstance, index, pos2DListPtr);
    }

    public float[] getLandmark2D(int index) {
        return nativeGetLandmark2D(nativeInstance, index);
    }

    public void setShoulderPointThreshold(int index, float threshold) {
        nativeSetShoulderPointThreshold(nativeInstance, index, threshold);
    }

    public float getShoulderPointThresholde(int index) {
        return nativeGetShoulderPointThreshold(nativeInstance, index);
    }

    /**
     * Stores a whole float array for one index, unlike setShoulderRectScore, which stores a single
     * float for the same index.
     */
    public void setScore(int index, float[] threshold) {
        nativeSetScores(nativeInstance, index, threshold);
    }

    public float[] getScore(int index) {
        return nativeGetScores(nativeInstance, index);
    }

    public void setShoulderID(int index, int id) {
        nativeSetShoulderID(nativeInstance, index, id);
    }

    public int getShoulderID(int index) {
        return nativeGetShoulderID(nativeInstance, index);
    }

    public void setShoulderRectScore(int index, float score) {
        nativeSetShoulderRectScore(nativeInstance, index, score);
    }

    public float getShoulderRectScore(int index) {
        return nativeGetShoulderRectScore(nativeInstance, index);
    }

    @Override
    public void reset() {
        // Clearing is left entirely to native code, since this class keeps no Java-side state
        // besides the handle.
        nativeReset(nativeInstance);
    }

    private native long nativeCreateInstance();

    private native void nativeDestroyInstance(long interfaceID);

    private native void nativeSetShoulderCount(long interfaceID, int count);


    private native int nativeGetShoulderCount(long interfaceID);

    private native void nativeSetShoulderRect(long interfaceID, int index, float minX, float minY, float maxX, float maxY);

    private native float[] nativeGetShoulderRect(long interfaceID, int index);

    private native void nativeSetLandmark2D(long interfaceID, int index, float[] pos2DListPtr);

    private native float[] nativeGetLandmark2D(long interfaceID, int index);

    private native void nativeSetShoulderPointThreshold(long interfaceID, int index, float threshold);

    private native float nativeGetShoulderPointThreshold(long interfaceID, int index);

    private native void nativeSetScores(long interfaceID, int index, float[] threshold);

    private native float[] nativeGetScores(long interfaceID, int index);

    private native void nativeSetShoulderID(long interfaceID, int index, int id);

    private native int nativeGetShoulderID(long interfaceID, int index);

    private native void nativeSetShoulderRectScore(long interfaceID, int index, float score);

    private native float nativeGetShoulderRectScore(long interfaceID, int index);

    private native void nativeReset(long interfaceID);
}
