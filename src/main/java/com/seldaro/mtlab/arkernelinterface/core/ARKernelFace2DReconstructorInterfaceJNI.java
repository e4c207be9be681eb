/*
 * Wraps one native 2D face-reconstruction record that covers several faces. The constructor
 * creates the native instance once the base class has loaded the libraries. Accessors forward the
 * handle plus a face index, and finalize destroys the instance. The face count and the per-face
 * vertex and triangle counts are ints, while vertex, texture-coordinate and triangle-index data
 * arrive as long values rather than arrays. Only the type, face count and per-face counts can be
 * read back.
 */
package com.seldaro.mtlab.arkernelinterface.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ARKernelFace2DReconstructorInterfaceJNI extends ARKernelBaseDataInterfaceClass {
    public ARKernelFace2DReconstructorInterfaceJNI() {
        // True on every construction, since the base field starts at 0; the new handle belongs to
        // this object.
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
    public int getFace2DReconstructorType() {
        return nativeGetFace2DReconstructorType(nativeInstance);
    }

    public int getFaceCount() {
        return nativeGetFaceCount(nativeInstance);
    }

    /**
     * Per-face getter; the index goes to native code with no range check against getFaceCount.
     */
    public int getTriangleNum(int index) {
        return nativeGetTriangleNum(nativeInstance, index);
    }

    public int getVertexNum(int index) {
        return nativeGetVertexNum(nativeInstance, index);
    }

    // setter
    public void setFace2DReconstructorType(int type) {
        nativeSetFace2DReconstructorType(nativeInstance, type);
    }

    public void setFaceCount(int count) {
        nativeSetFaceCount(nativeInstance, count);
    }

    public void setFaceID(int index, int id) {
        nativeSetFaceID(nativeInstance, index, id);
    }

    /**
     * Each reconstruction data setter passes a long straight through; this class does not decide
     * what it points to or how long it must stay valid.
     */
    public void setReconstructStandTextureCoordinates(int index, long reconstructStandTextureCoordinate) {
        nativeSetReconstructStandTextureCoordinates(nativeInstance, index, reconstructStandTextureCoordinate);
    }

    public void setReconstructTextureCoordinates(int index, long reconstructTextureCoordinate) {
        nativeSetReconstructTextureCoordinates(nativeInstance, index, reconstructTextureCoordinate);
    }

    public void setReconstructTriangleIndex(int index, long reconstructTriangleIndex) {
        nativeSetReconstructTriangleIndex(nativeInstance, index, reconstructTriangleIndex);
    }

    public void setReconstructVertexs(int index, long reconstructVertex) {
        nativeSetReconstructVertexs(nativeInstance, index, reconstructVertex);
    }

    /**
     * Triangle and vertex counts are set separately from the long data values above, and nothing
     * here ties them together.
     */
    public void setTriangleNum(int index, int triangleNum) {
        nativeSetTriangleNum(nativeInstance, index, triangleNum);
    }

    public void setVertexNum(int index, int vertexNum) {
        nativeSetVertexNum(nativeInstance, index, vertexNum);
    }

    /*****************************************
     * Native 接口
     */
    private native long nativeCreateInstance();
    private native void nativeDestroyInstance(long nativeInstance);
    private native void nativeReset(long nativeInstance);

    private native int nativeGetFace2DReconstructorType(long nativeInstance);
    private native int nativeGetFaceCount(long nativeInstance);
    private native int nativeGetTriangleNum(long nativeInstance, int index);
    private native int nativeGetVertexNum(long nativeInstance, int index);

    private native void nativeSetFace2DReconstructorType(long nativeInstance, int face2DReconstructorType);
    private native void nativeSetFaceCount(long nativeInstance, int faceCount);
    private native void nativeSetFaceID(long nativeInstance, int index, int faceID);
    private native void nativeSetReconstructStandTextureCoordinates(long nativeInstance, int index, long reconstructStandTextureCoordinate);
    private native void nativeSetReconstructTextureCoordinates(long nativeInstance, int index, long reconstructTextureCoordinate);
    private native void nativeSetReconstructTriangleIndex(long nativeInstance, int index, long reconstructTriangleIndex);
    private native void nativeSetReconstructVertexs(long nativeInstance, int index, long reconstructVertex);
    private native void nativeSetTriangleNum(long nativeInstance, int index, int triangleNum);
    private native void nativeSetVertexNum(long nativeInstance, int index, int vertexNum);

    /*****************************************
     * 数据类定义
     */
    public static class Face2DReconstructorType {
        /**
         * Type values 0 and 1 for the reconstructor type accessors; any other int still passes
         * through unchecked.
         */
        public static final int kFace2DReconstructorFace = 0;
        public static final int kFace2DReconstructorBackground = 1;
    }

    /**
     * Source-only marker without members, so it does not restrict the type value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConstantEnum {}
}
