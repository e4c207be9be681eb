/*
 * Reads and writes one boolean setting on a native parameter control. Each call passes the
 * inherited nativeInstance handle, which stays 0 until setNativeInstance is called.
 */
package com.seldaro.mtlab.arkernelinterface.core.ParamControl;

/**
 * JNI wrapper for a boolean (check) param control.
 */
public class ARKernelParamCheckControlJNI extends ARKernelParamControlJNI {

    private native boolean nativeGetCurrentValue(long jniInstanceId);

    private native boolean nativeGetDefaultValue(long jniInstanceId);

    private native void nativeSetCurrentValue(long jniInstanceId, boolean value);


    public boolean getCurrentValue() {
        return nativeGetCurrentValue(nativeInstance);
    }

    public boolean getDefaultValue() {
        return nativeGetDefaultValue(nativeInstance);
    }

    /**
     * The flag goes straight to native code, with no Java-side check or cached copy.
     */
    public void setCurrentValue(boolean value) {
        nativeSetCurrentValue(nativeInstance, value);
    }

}
