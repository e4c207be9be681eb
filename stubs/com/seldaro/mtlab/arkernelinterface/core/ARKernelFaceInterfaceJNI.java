// Stand-in for the AR kernel's native face data block (the kernel library can't be had): keeps the values in Java.
package com.seldaro.mtlab.arkernelinterface.core;

import android.graphics.RectF;

public class ARKernelFaceInterfaceJNI extends ARKernelBaseDataInterfaceClass {
    public static final int MAX_FACES = 10;

    private int faceCount;
    private final int[] faceIds = new int[MAX_FACES];
    private final RectF[] faceRects = new RectF[MAX_FACES];
    private final int[] pointCounts = new int[MAX_FACES];
    private final float[][] landmarks = new float[MAX_FACES][];
    private final int[] ages = new int[MAX_FACES];
    private final int[] genders = new int[MAX_FACES];

    public ARKernelFaceInterfaceJNI() {
    }

    public ARKernelFaceInterfaceJNI(long instance) {
        nativeInstance = instance;
    }

    @Override
    public void reset() {
        faceCount = 0;
    }

    public void setFaceCount(int count) {
        faceCount = Math.min(count, MAX_FACES);
    }

    public int getFaceCount() {
        return faceCount;
    }

    public void setFaceID(int index, int id) {
        if (index < MAX_FACES) faceIds[index] = id;
    }

    public void setFaceRect(int index, float left, float top, float width, float height) {
        if (index < MAX_FACES) faceRects[index] = new RectF(left, top, left + width, top + height);
    }

    public RectF getFaceRect(int index) {
        return faceRects[index];
    }

    public void setPointCount2D(int index, int count) {
        if (index < MAX_FACES) pointCounts[index] = count;
    }

    public void setFacialLandmark2D(int index, float[] points) {
        if (index < MAX_FACES) landmarks[index] = points == null ? null : points.clone();
    }

    public void setAge(int index, int age) {
        if (index < MAX_FACES) ages[index] = age;
    }

    public int getAge(int index) {
        return ages[index];
    }

    public void setGender(int index, int gender) {
        if (index < MAX_FACES) genders[index] = gender;
    }
}
