/*
 * Holds per-hand tracking data in a native object and exposes it through indexed getters and
 * setters. Each one forwards the inherited nativeInstance handle and a hand index to a native
 * call. The handle is created in the constructor when the inherited field is zero, and destroyed
 * in finalize. HandGestureType lists the gesture codes, from -1 for none up to 14, and
 * getHandGesture and setHandGesture carry them as plain ints. Hand rectangles come back from
 * native as four floats and are turned into a RectF, while point arrays are returned as native
 * gives them.
 */
package com.seldaro.mtlab.arkernelinterface.core;

import android.graphics.RectF;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @brief 用于存储ARKernelEffectCode.Key.kHandInterfaceData 的接口类
 */
public class ARKernelHandInterfaceJNI extends ARKernelBaseDataInterfaceClass {
    /**
     * Int constants tagged with the source-retained ConstantEnum, so the annotation only lets
     * tools check values at compile time and leaves nothing at run time. The codes run without
     * gaps from -1 to 14.
     */
    public static class HandGestureType {
        @IntDef({
                kHandGestureNone,
                kHandGestureOK,
                kHandGestureScissor,
                kHandGestureGood,
                kHandGesturePalm,
                kHandGesturePistol,
                kHandGestureLove,
                kHandGestureHoldup,
                kHandGestureCongratulate,
                kHandGestureFingerHeart,
                kHandGestureFingerIndex,
                kHandGestureFist,
                kHandGesture666,
                kHandGesturePrayer,
                kHandGestureILoveU,
                kHandGestureShoot,
        })

        @Retention(RetentionPolicy.SOURCE)

        public @interface ConstantEnum{

        }

        /**
         * 未知类型
         */
        public final static int kHandGestureNone = -1;
        /**
         * OK 手势
         */
        public final static int kHandGestureOK = 0;
        /**
         * 剪刀手
         */
        public final static int kHandGestureScissor = 1;
        /**
         * 点赞手势
         */
        public final static int kHandGestureGood = 2;
        /**
         * 手掌
         */
        public final static int kHandGesturePalm = 3;
        /**
         * 拇指和食指张开的手
         */
        public final static int kHandGesturePistol = 4;
        /**
         * 爱心手势
         */
        public final static int kHandGestureLove = 5;
        /**
         * 托着
         */
        public final static int kHandGestureHoldup = 6;
        /**
         * 恭喜手势
         */
        public final static int kHandGestureCongratulate = 7;
        /**
         * 爱心手势
         */
        public final static int kHandGestureFingerHeart = 8;
        /**
         * 单个食指
         */
        public final static int kHandGestureFingerIndex = 9;
        /**
         * 握拳手势
         */
        public final static int kHandGestureFist = 10;
        /**
         * 666 手势
         */
        public final static int kHandGesture666 = 11;
        /**
         * 拜年
         */
        public final static int kHandGesturePrayer = 12;
        /**
         * 我爱你手势
         */
        public final static int kHandGestureILoveU = 13;
        /**
         * 射击
         */
        public final static int kHandGestureShoot = 14;
    }

    /**
     * Creates the native object only when the inherited handle is still zero after the base class
     * is constructed, so a handle that is already set is kept and no second object is made.
     */
    public ARKernelHandInterfaceJNI() {
        if (nativeInstance == 0)
            nativeInstance = nativeCreateInstance();
    }

    private native long nativeCreateInstance();

    private native void nativeDestroyInstance(long instance);

    @Override
    public void finalize() throws Throwable {
        // Frees the native object through the handle, and the finally block makes super.finalize
        // run even if that native call throws.
        try {
            nativeDestroyInstance(nativeInstance);
        } finally {
            super.finalize();
        }
    }

    /**
     * Forwards to nativeReset with the same handle, and the Java field nativeInstance is not
     * changed by it.
     */
    @Override
    public void reset() {
        nativeReset(nativeInstance);
    }

    private native void nativeReset(long instance);

    /**
     * No method here checks a hand index against this count, so every index is passed to native
     * unchecked.
     */
    public int getHandCount() {
        return nativeGetHandCount(nativeInstance);
    }

    private native int nativeGetHandCount(long instance);

    public void setHandCount(int count) {
        nativeSetHandCount(nativeInstance, count);
    }

    private native void nativeSetHandCount(long instance, int count);

    public int getHandID(int index) {
        return nativeGetHandID(nativeInstance, index);
    }

    private native int nativeGetHandID(long instance, int index);

    public void setHandID(int index, int id) {
        nativeSetHandID(nativeInstance, index, id);
    }

    private native void nativeSetHandID(long instance, int index, int id);

    public float getHandScore(int index) {
        return nativeGetHandScore(nativeInstance, index);
    }

    private native float nativeGetHandScore(long instance, int index);

    public void setHandScore(int index, float score) {
        nativeSetHandScore(nativeInstance, index, score);
    }

    private native void nativeSetHandScore(long instance, int index, float score);

    public int getHandGesture(int index) {
        return nativeGetHandGesture(nativeInstance, index);
    }

    private native int nativeGetHandGesture(long instance, int index);

    /**
     * gesture is meant to be a HandGestureType code, but the parameter carries no ConstantEnum
     * annotation, so tools do not check it.
     */
    public void setHandGesture(int index, int gesture) {
        nativeSetHandGesture(nativeInstance, index, gesture);
    }

    private native void nativeSetHandGesture(long instance, int index, int gesture);

    public float getHandGestureScore(int index) {
        return nativeGetHandGestureScore(nativeInstance, index);
    }

    private native float nativeGetHandGestureScore(long instance, int index);

    public void setHandGestureScore(int index, float score) {
        nativeSetHandGestureScore(nativeInstance, index, score);
    }

    private native void nativeSetHandGestureScore(long instance, int index, float score);

    /**
     * Converts the native four-value array to a RectF in left, top, right, bottom order; for
     * example [10, 20, 110, 220] gives a 100 by 200 rect. Any other length returns null, so
     * callers must check for null.
     */
    public RectF getHandRect(int index) {
        float[] values = nativeGetHandRect(nativeInstance, index);
        if (values.length == 4)
            return new RectF(values[0], values[1], values[2], values[3]);
        return null;
    }

    private native float[] nativeGetHandRect(long instance, int index);

    public void setHandRect(int index, float left, float top, float right, float bottom) {
        nativeSetHandRect(nativeInstance, index, left, top, right, bottom);
    }

    private native void nativeSetHandRect(long instance, int index, float left, float top, float right, float bottom);

    /**
     * Returns the native array directly, with no copy and no length check in Java.
     */
    public float[] getHandPoint(int index) {
        return nativeGetHandPoint(nativeInstance, index);
    }

    private native float[] nativeGetHandPoint(long instance, int index);

    public void setHandPoint(int index, float x, float y) {
        nativeSetHandPoint(nativeInstance, index, x, y);
    }

    private native void nativeSetHandPoint(long instance, int index, float x, float y);

    public float[] getHandKeyPoints(int index) {
        return nativeGetHandKeyPoints(nativeInstance, index);
    }

    private native float[] nativeGetHandKeyPoints(long instance, int index);

    /**
     * The points array goes to native as it is, and its length and layout are not checked here.
     */
    public void setHandKeyPoints(int index, float[] points) {
        nativeSetHandKeyPoints(nativeInstance, index, points);
    }

    private native void nativeSetHandKeyPoints(long instance, int index, float[] points);

}
