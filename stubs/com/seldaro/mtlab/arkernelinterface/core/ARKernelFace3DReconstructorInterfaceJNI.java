// Stand-in for the AR kernel's native 3D face reconstruction block (the kernel library can't be had): keeps the values in Java.
package com.seldaro.mtlab.arkernelinterface.core;

public class ARKernelFace3DReconstructorInterfaceJNI extends ARKernelBaseDataInterfaceClass {
    private static final int MAX_FACES = 10;

    private int faceCount;
    private boolean withoutCache;
    private final int[] faceIds = new int[MAX_FACES];
    private final boolean[] hasData = new boolean[MAX_FACES];
    private final int[] triangleNum = new int[MAX_FACES];
    private final int[] triangleWithoutLips = new int[MAX_FACES];
    private final int[] vertexNum = new int[MAX_FACES];
    private final long[][] pointers = new long[MAX_FACES][7];

    @Override
    public void reset() {
        faceCount = 0;
    }

    public void setFaceCount(int count) {
        faceCount = count;
    }

    public int getFaceCount() {
        return faceCount;
    }

    public void setIsWithoutCache(boolean value) {
        withoutCache = value;
    }

    public void setFaceID(int index, int id) {
        faceIds[index] = id;
    }

    public void setHasFace3DReconstructorData(int index, boolean value) {
        hasData[index] = value;
    }

    public void setMeshTriangleNum(int index, int value) {
        triangleNum[index] = value;
    }

    public void setMeshTriangleWithoutLips(int index, int value) {
        triangleWithoutLips[index] = value;
    }

    public void setMeshVertexNum(int index, int value) {
        vertexNum[index] = value;
    }

    public void setTextureCoordinatesV1(int index, long ptr) {
        pointers[index][0] = ptr;
    }

    public void setTextureCoordinatesV2(int index, long ptr) {
        pointers[index][1] = ptr;
    }

    public void setReconstructVertexs(int index, long ptr) {
        pointers[index][2] = ptr;
    }

    public void setTriangleIndex(int index, long ptr) {
        pointers[index][3] = ptr;
    }

    public void setVertexNormals(int index, long ptr) {
        pointers[index][4] = ptr;
    }

    public void setCameraParam(int index, long ptr) {
        pointers[index][5] = ptr;
    }

    public void setMatToNDC(int index, long ptr) {
        pointers[index][6] = ptr;
    }
}
