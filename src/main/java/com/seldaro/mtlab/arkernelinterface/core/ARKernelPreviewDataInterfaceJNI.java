/*
 * Wraps a native preview-data object behind the long handle inherited from
 * ARKernelBaseDataInterfaceClass. The constructor creates the object and finalize destroys it.
 * Each setter and getter forwards that handle plus its arguments to a matching native method. The
 * capture, continuous-stream and identical-stream flags, along with the two size pairs, live on
 * the native side, so every getter reads back the native value rather than a Java copy. reset
 * overrides the base method and also hands the work to native code.
 */
package com.seldaro.mtlab.arkernelinterface.core;

public class ARKernelPreviewDataInterfaceJNI extends ARKernelBaseDataInterfaceClass {
    public ARKernelPreviewDataInterfaceJNI() {
        // Creates the native object only while the inherited handle is still 0, so a handle
        // already set during base construction is kept rather than replaced.
        if (nativeInstance == 0) {
            nativeInstance = nativeCreateInstance();
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Destroying inside try lets the finally block still run the superclass finalizer if the
        // native call throws.
        try {
            /* 回收nativeInstance */
            nativeDestroyInstance(nativeInstance);
        } finally {
            super.finalize();
        }
    }

    public void setIsCaptureFrame(boolean value) {
        nativeSetIsCaptureFrame(nativeInstance, value);
    }

    public void setIsContinuousInputStream(boolean value) {
        nativeSetIsContinuousInputStream(nativeInstance, value);
    }

    public void setIsIdenticalInputStream(boolean value) {
        nativeSetIsIdenticalInputStream(nativeInstance, value);
    }

    public void setPreviewSize(int width, int height) {
        nativeSetPreviewSize(nativeInstance, width, height);
    }

    public boolean getIsCaptureFrame() {
        return nativeGetIsCaptureFrame(nativeInstance);
    }

    public boolean getIsContinuousInputStream() {
        return nativeGetIsContinuousInputStream(nativeInstance);
    }

    public boolean getIsIdenticalInputStream() {
        return nativeGetIsIdenticalInputStream(nativeInstance);
    }

    /**
     * The size goes in as ints but comes back as floats; the array's length and element order are
     * decided by native code.
     */
    public float[] getPreviewSize() {
        return nativeGetPreviewSize(nativeInstance);
    }

    public void setPreviewResolution(int width, int height) {
        nativeSetPreviewResolution(nativeInstance, width, height);
    }

    /**
     * Same int-in, float-array-out shape as getPreviewSize, kept as a separate native value from
     * the preview size.
     */
    public float[] getPreviewResolution() {
        return nativeGetPreviewResolution(nativeInstance);
    }

    @Override
    public void reset() {
        nativeReset(nativeInstance);
    }

    private native long nativeCreateInstance();

    private native void nativeDestroyInstance(long interfaceID);

    private native void nativeSetIsCaptureFrame(long interfaceID, boolean value);
    private native void nativeSetIsContinuousInputStream(long interfaceID, boolean value);
    private native void nativeSetIsIdenticalInputStream(long interfaceID, boolean value);
    private native void nativeSetPreviewSize(long interfaceID, int width, int height);
    private native void nativeSetPreviewResolution(long interfaceID, int width, int height);

    private native boolean nativeGetIsCaptureFrame(long interfaceID);
    private native boolean nativeGetIsContinuousInputStream(long interfaceID);
    private native boolean nativeGetIsIdenticalInputStream(long interfaceID);
    private native float[] nativeGetPreviewSize(long interfaceID);
    private native float[] nativeGetPreviewResolution(long interfaceID);
    private native void nativeReset(long interfaceID);
}
