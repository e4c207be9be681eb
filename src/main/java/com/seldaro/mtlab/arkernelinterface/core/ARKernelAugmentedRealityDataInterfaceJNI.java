/*
 * Wraps one native augmented-reality input record holding camera matrices, planes, face meshes,
 * gyroscope orientation, placement and light data. Construction creates the native instance after
 * the base class has loaded the libraries. Every accessor forwards the stored handle, and finalize
 * destroys the instance. Only the data source type, device orientation and front-camera flag can
 * be read back; the rest is write-only from Java. Int parameters for types and orientations are
 * meant to hold the nested constants, but nothing enforces it.
 */
package com.seldaro.mtlab.arkernelinterface.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class ARKernelAugmentedRealityDataInterfaceJNI extends ARKernelBaseDataInterfaceClass {
    public ARKernelAugmentedRealityDataInterfaceJNI() {
        // Always true on construction, since the base field starts at 0; the new handle is owned
        // by this object.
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
    public int getDataSourceType() {
        return nativeGetDataSourceType(nativeInstance);
    }

    public int getDeviceOrientationType() {
        return nativeGetDeviceOrientationType(nativeInstance);
    }

    public boolean getIsFrontCamera() {
        return nativeGetIsFrontCamera(nativeInstance);
    }

    // setter
    public void setARPlaneCount(int count) {
        nativeSetARPlaneCount(nativeInstance, count);
    }

    /**
     * Fills one plane by index after setARPlaneCount. vertexCount travels separately from the
     * boundary array, and nothing here compares it with the array length.
     */
    public void setARPlaneInfo(int index, int alignmentType, int vertexCount, float[] boundary, float[] center, float[] normal) {
        nativeSetARPlaneInfo(nativeInstance, index, alignmentType, vertexCount, boundary, center, normal);
    }

    /**
     * Both matrices are sent in one native call, so they are updated together.
     */
    public void setAugmentedRealityMatrix(float[] viewMatrix, float[] projectionMatrix) {
        nativeSetAugmentedRealityMatrix(nativeInstance, viewMatrix, projectionMatrix);
    }

    public void setDataSourceType(int type) {
        nativeSetDataSourceType(nativeInstance, type);
    }

    public void setDeviceOrientationType(int type) {
        nativeSetDeviceOrientationType(nativeInstance, type);
    }

    public void setFaceMeshCount(int count) {
        nativeSetFaceMeshCount(nativeInstance, count);
    }

    /**
     * Takes NIO buffers rather than arrays; the buffer objects themselves go to the native method,
     * with whatever position and limit the caller left on them.
     */
    public void setFaceMeshData(int index, FloatBuffer vertex, FloatBuffer textureCoordinate, FloatBuffer normal, ShortBuffer triangleIndex) {
        nativeSetFaceMeshData(nativeInstance, index, vertex, textureCoordinate, normal, triangleIndex);
    }

    public void setFaceMeshTransformInfo(int index, float[] translation, float[] rotation) {
        nativeSetFaceMeshTransformInfo(nativeInstance, index, translation, rotation);
    }

    /**
     * Quaternion components in x, y, z, w order, with w last.
     */
    public void setGyroscopeQuaternionData(float x, float y, float z, float w) {
        nativeSetGyroscopeQuaternionData(nativeInstance, x, y, z, w);
    }

    /**
     * Each array comes with its own count, and the Java code does not check either count against
     * its array's length.
     */
    public void setInstantPlacementInfo(float[] position, int positionCount, float[] normal, int normalCount) {
        nativeSetInstantPlacementInfo(nativeInstance, position, positionCount, normal, normalCount);
    }

    public void setIsFrontCamera(boolean isFrontCamera) {
        nativeSetIsFrontCamera(nativeInstance, isFrontCamera);
    }

    /**
     * One RGB array plus a separate scalar intensity, sent together.
     */
    public void setLightEstimate(float[] amb2AbsorbRGB, float amblInstensity) {
        nativeSetLightEstimate(nativeInstance, amb2AbsorbRGB, amblInstensity);
    }

    /*****************************************
     * Native 接口
     */
    private native long nativeCreateInstance();
    private native void nativeDestroyInstance(long nativeInstance);
    private native void nativeReset(long nativeInstance);

    private native int nativeGetDataSourceType(long nativeInstance);
    private native int nativeGetDeviceOrientationType(long nativeInstance);
    private native boolean nativeGetIsFrontCamera(long nativeInstance);

    private native void nativeSetARPlaneCount(long nativeInstance, int count);
    private native void nativeSetARPlaneInfo(long nativeInstance, int index, int alignmentType, int vertexCount, float[] boundary, float[] center, float[] normal);
    private native void nativeSetAugmentedRealityMatrix(long nativeInstance, float[] viewMatrix, float[] projectionMatrix);
    private native void nativeSetDataSourceType(long nativeInstance, int type);
    private native void nativeSetDeviceOrientationType(long nativeInstance, int type);
    private native void nativeSetFaceMeshCount(long nativeInstance, int count);
    private native void nativeSetFaceMeshData(long nativeInstance, int index, FloatBuffer vertex, FloatBuffer textureCoordinate, FloatBuffer normal, ShortBuffer triangleIndex);
    private native void nativeSetFaceMeshTransformInfo(long nativeInstance, int index, float[] translation, float[] rotation);
    private native void nativeSetGyroscopeQuaternionData(long nativeInstance, float x, float y, float z, float w);
    private native void nativeSetInstantPlacementInfo(long nativeInstance, float[] position, int positionCount, float[] normal, int normalCount);
    private native void nativeSetIsFrontCamera(long nativeInstance, boolean isFrontCamera);
    private native void nativeSetLightEstimate(long nativeInstance, float[] amb2AbsorbRGB, float amblInstensity);

    /*****************************************
     * 数据类定义
     */
    public static class PlaneAlignmentType {
        public static final int kPlaneAlignmentHorizontal = 0;
        public static final int kPlaneAlignmentVertical = 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PlaneAlignmentConstantEnum {}

    public static class DataSourceType {
        public static final int kDataSourceGyroscope    = 0;
        public static final int kDataSourceARKit        = 1;
        public static final int kDataSourceARCore       = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ConstantEnum {}

    public static class DeviceOrientationType {
        /**
         * Numbering starts at 1, not 0, and each back value is the matching front value plus 4, in
         * the same bottom, right, top, left order; for example FrontTop 3 pairs with BackTop 7. A
         * value of 0 matches none of these constants.
         */
        public static final int kDeviceOrientationFrontBottom   = 1;
        public static final int kDeviceOrientationFrontRight    = 2;
        public static final int kDeviceOrientationFrontTop      = 3;
        public static final int kDeviceOrientationFrontLeft     = 4;
        public static final int kDeviceOrientationBackBottom    = 5;
        public static final int kDeviceOrientationBackRight     = 6;
        public static final int kDeviceOrientationBackTop       = 7;
        public static final int kDeviceOrientationBackLeft      = 8;
    }

    /**
     * Like the other markers here, it has source retention and no members, so it adds no runtime
     * check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DeviceOrientationConstantEnum {}
}
