/*
 * Wraps a native body-pose record. Construction creates the native instance after the base class
 * has loaded the libraries. Getters and setters forward the handle and a body index, and finalize
 * destroys the instance. Each body carries two point sets, body points and contour points, and
 * each set is paired with a score array.
 */
package com.seldaro.mtlab.arkernelinterface.core;

public class ARKernelBodyInterfaceJNI extends ARKernelBaseDataInterfaceClass {
    public ARKernelBodyInterfaceJNI() {
        // Always 0 at this point, so each new wrapper owns a fresh native instance.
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
    public int getBodyCount() {
        return nativeGetBodyCount(nativeInstance);
    }

    /**
     * Returns whatever array native code produces; no length check is made here, and the same
     * holds for the other three array getters.
     */
    public float[] getBodyPoints(int index) {
        return nativeGetBodyPoints(nativeInstance, index);
    }

    public float[] getBodyScores(int index) {
        return nativeGetBodyScores(nativeInstance, index);
    }

    public float[] getContourPoints(int index) {
        return nativeGetContourPoints(nativeInstance, index);
    }

    public float[] getContourScores(int index) {
        return nativeGetContourScores(nativeInstance, index);
    }

    // setter
    public void setBodyCount(int count) {
        nativeSetBodyCount(nativeInstance, count);
    }

    /**
     * points and scores go in one call with scoreCount passed separately, and nothing here checks
     * it against scores.length; setContourData has the same shape.
     */
    public void setBodyData(int index, float[] points, float[] scores, int scoreCount) {
        nativeSetBodyData(nativeInstance, index, points, scores, scoreCount);
    }

    public void setContourData(int index, float[] points, float[] scores, int scoreCount) {
        nativeSetContourData(nativeInstance, index, points, scores, scoreCount);
    }

    /*****************************************
     * Native 接口
     */
    private native long nativeCreateInstance();
    private native void nativeDestroyInstance(long nativeInstance);
    private native void nativeReset(long nativeInstance);

    private native int nativeGetBodyCount(long nativeInstance);
    private native float[] nativeGetBodyPoints(long nativeInstance, int index);
    private native float[] nativeGetBodyScores(long nativeInstance, int index);
    private native float[] nativeGetContourPoints(long nativeInstance, int index);
    private native float[] nativeGetContourScores(long nativeInstance, int index);

    private native void nativeSetBodyCount(long nativeInstance, int count);
    private native void nativeSetBodyData(long nativeInstance, int index, float[] points, float[] scores, int scoreCount);
    private native void nativeSetContourData(long nativeInstance, int index, float[] points, float[] scores, int scoreCount);
}
