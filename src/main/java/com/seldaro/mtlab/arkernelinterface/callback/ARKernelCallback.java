/*
 * Callback contract with no code of its own: an implementer receives boolean state flags, key and
 * content message strings, and timer values with total and elapsed time. The four deprecated
 * face-3D methods must still be implemented, and three of them return a long to the caller.
 */
package com.seldaro.mtlab.arkernelinterface.callback;

public interface ARKernelCallback {
    void isInPainting(boolean isInPainting);
    void isInFreezeState(boolean isInFreezeState);
    void isExistLastPaintCanUndo(boolean isExistLastPaintCanUndo);
    void messageCallback(String key, String content);

    void internalTimerCallback(float totalTime, float elapsedTime);

    @Deprecated
    long face3DReconstructorGetMeanFaceCallback();

    @Deprecated
    long face3DReconstructorGetNeuFaceCallback(int dataType);

    @Deprecated
    long face3DReconstructorGetPerspectMVPCallback(int i, float v, int dataType);

    @Deprecated
    void face3DReconstructorCallback(int dataType, int mallocCount, int freeCount,
            boolean faceReconstructorStart, boolean faceReconstructorEnd, long eglContext);
}
