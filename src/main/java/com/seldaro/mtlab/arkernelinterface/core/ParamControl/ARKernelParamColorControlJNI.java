/*
 * Reads and writes a native control's color as two separate values: an opacity float and an RGBA
 * float array. Each has its own native getter and setter, keyed by the inherited nativeInstance
 * handle. SetCurrentORGBAColor copies both values from a makeup color record in one step.
 */
package com.seldaro.mtlab.arkernelinterface.core.ParamControl;

import com.seldaro.mtlab.arkernelinterface.core.ParseData.ARKernelMakeupPartColorData;

/**
 * JNI wrapper for a color (opacity + RGBA) param control.
 */
public class ARKernelParamColorControlJNI extends ARKernelParamControlJNI {


    /**
     * Opacity is set before RGBA in two separate native calls, so for a moment only the opacity
     * has changed. A null value throws NullPointerException before either call runs.
     */
    public void SetCurrentORGBAColor(ARKernelMakeupPartColorData value) {
        setCurrentOpacityValue(value.getOpacity());
        setCurrentRGBAValue(value.getRGBA());
    }

    private native float nativeGetCurrentOpacityValue(long jniInstanceId);

    private native float[] nativeGetCurrentRGBAValue(long jniInstanceId);

    private native float nativeGetDefaultOpacityValue(long jniInstanceId);

    private native float[] nativeGetDefaultRGBAValue(long jniInstanceId);

    private native void nativeSetCurrentOpacityValue(long jniInstanceId, float value);

    private native void nativeSetCurrentRGBAValue(long jniInstanceId, float[] value);


    public float getCurrentOpacityValue() {
        return nativeGetCurrentOpacityValue(nativeInstance);
    }

    public float[] getCurrentRGBAValue() {
        return nativeGetCurrentRGBAValue(nativeInstance);
    }

    public float getDefaultOpacityValue() {
        return nativeGetDefaultOpacityValue(nativeInstance);
    }

    public float[] getDefaultRGBAValue() {
        return nativeGetDefaultRGBAValue(nativeInstance);
    }

    public void setCurrentOpacityValue(float value) {
        nativeSetCurrentOpacityValue(nativeInstance, value);
    }

    public void setCurrentRGBAValue(float[] value) {
        nativeSetCurrentRGBAValue(nativeInstance, value);
    }
}
