/*
 * Creates a native pointer-data object in the constructor if the base class has not already set
 * one, then forwards touch points and reset calls to it. The native object is destroyed in
 * finalize.
 */
package com.seldaro.mtlab.arkernelinterface.core;

public class ARKernelPointerDataInterfaceJNI extends ARKernelBaseDataInterfaceClass {
    private native long nativeCreateInstance();

    private native void nativeDestroyInstance(long nativeInstance);

    public ARKernelPointerDataInterfaceJNI() {
        super();
        // A native object is created only while the inherited nativeInstance is still 0.
        if (nativeInstance == 0) {nativeInstance = nativeCreateInstance();}

    }

    @Override
    public void finalize() throws Throwable{
        try {
            nativeDestroyInstance(nativeInstance);
        }finally {
            super.finalize();
        }
    }

    /** @description 将单一的触摸点推送到ARKernel中
     * @param id 用来区分不同的手指的ID，即多点触摸。
     * @param timestamp 时间戳
     * @param action 动作，down - move -up
     * @param touchType 触摸类型
     * */
    public int pushPointerData(String id, String pointerData, long timestamp, int action, int touchType) {
        // The int from native is returned unchanged. This method does not interpret it.
        return nativePushPointerData(nativeInstance, id, pointerData, timestamp, action, touchType);
    }

    private native int nativePushPointerData(long nativeInstance, String id, String pointerData, long timestamp, int action, int touchType);

    @Override
    public void reset() {

        nativeReset(nativeInstance);
    }

    private native void nativeReset(long nativeInstance);

}
