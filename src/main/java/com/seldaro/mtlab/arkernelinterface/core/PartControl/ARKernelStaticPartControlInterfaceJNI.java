/*
 * Extends the general part control with reads of a static makeup part's data from native code:
 * sticker path, control rectangle, operation code, makeup type, global-filter flag, eye shadow
 * type and hair midpoints. Hair midpoints can also be written. Each accessor passes the inherited
 * nativeInstance pointer to a native method and returns the result unchanged, except the
 * rectangle, which is converted into a RectF. Nested classes hold int constant sets for eye shadow
 * types, makeup queue types and watermark placements. getMakeupInfoWaterMark combines path,
 * rectangle and operation into one WaterMarkDescriptor.
 */
package com.seldaro.mtlab.arkernelinterface.core.PartControl;

import android.graphics.RectF;

import com.seldaro.mtlab.arkernelinterface.core.ARKernelPartControlInterfaceJNI;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 针对一部分静态贴纸类型，如水印等扩展功能的类
 * 只是对当前类提供了扩展
 */

public class ARKernelStaticPartControlInterfaceJNI extends ARKernelPartControlInterfaceJNI{
    public ARKernelStaticPartControlInterfaceJNI(long nativeInstance) {
        super(nativeInstance);
    }

    //*****************  Static *******************
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConstantEnum {}

    /**
     * Codes run from 0 to 5. kEyeShadowSequins takes 3, so kEyeShadowThird and kEyeShadowFourth
     * follow at 4 and 5.
     */
    public static class EyeShadowType {
        public static final int kEyeShadowNone     = 0;
        public static final int kEyeShadowFirst    = 1;
        public static final int kEyeShadowSecond   = 2;
        public static final int kEyeShadowSequins  = 3;
        public static final int kEyeShadowThird    = 4;
        public static final int kEyeShadowFourth   = 5;
    }

    /**
     * MU队列类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConstantEnum_2 {}

    /**
     * kMU_COUNT is 13, one past the last real type kMU_LOGO_ML (12), counting kMU_COMMON (0)
     * through kMU_LOGO_ML. kMU_UNDEFINED (-1) lies outside that range.
     */
    public static class MUTypeEnum {
        public static final int kMU_UNDEFINED           = -1;
        public static final int kMU_COMMON              = 0;
        public static final int kMU_MOUTH               = 1;
        public static final int kMU_EYEBROW             = 2;
        public static final int kMU_EYE                 = 3;
        public static final int kMU_CHEEK               = 4;
        public static final int kMU_ACCESSORIES         = 5;
        public static final int kMU_HAIR                = 6;
        public static final int kMU_NOSE                = 7;
        public static final int kMU_OTHER               = 8;
        public static final int kMU_LIFT                = 9;
        public static final int kMU_LOGO_PREVIEW        = 10;
        public static final int kMU_LOGO_PREVIEW_MASK   = 11;
        public static final int kMU_LOGO_ML             = 12;
        public static final int kMU_COUNT               = 13;
    }

    /**
     * Like the other two marker annotations here, it is kept only in source and has no elements,
     * so it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConstantEnum_3 {}

    /**
     * Codes 1 to 10 are placements, 11 and 12 are self-test centering modes, 0 is normal and -1
     * marks an error. Valid codes therefore do not form one range starting at 1.
     */
    public static class WaterMarkLocation {
        public static final int kWaterMark_ALIGN_LEFT_TOP            = 1;
        public static final int kWaterMark_ALIGN_RIGHT_TOP           = 2;
        public static final int kWaterMark_ALIGN_LEFT_BOTTOM         = 3;
        public static final int kWaterMark_ALIGN_RIGHT_BOTTOM        = 4;
        public static final int kWaterMark_ALIGN_MIDDLE_TOP          = 5;
        public static final int kWaterMark_ALIGN_MIDDLE_BOTTOM       = 6;
        public static final int kWaterMark_OVERSPREAD                = 7;   //平铺
        public static final int kWaterMark_OVERSPREAD_ROTATE         = 8;   //平铺带旋转
        public static final int kWaterMark_ALIGN_IN_CENTER           = 9;   //居中
        public static final int kWaterMark_ALIGN_OUT_CENTER          = 10;  //全覆盖，超出预览区域
        public static final int kWaterMark_ERROR                     = -1;

        public static final int kWaterMark_NORMAL           = 0;
        public static final int kWaterMark_SELF_TEST_ALIGN_IN_CENTER   = 11;  //单例居中，水印显示在MakeupPartControl进行测试
        public static final int kWaterMark_SELF_TEST_ALIGN_OUT_CENTER  = 12;  //单例覆盖，水印显示在MakeupPartControl进行测试
    }

    //*****************  Static End *******************

    //***************** Define InnerClass ***************
    public class WaterMarkDescriptor {
        /**
         * As a non-static inner class, a descriptor needs an enclosing instance, which
         * getMakeupInfoWaterMark supplies. rect holds left, top, right and bottom edges as built
         * by getRectangle.
         */
        public RectF rect;
        public String filePath;
        /**
         * Filled from getOperation, so it holds the native operation code.
         */
        public int location;
    }



    /**
     * Returns native's point array without conversion.
     */
    public float[] getHairMidPoints() {
        return nativeGetHairMidPoints(nativeInstance);
    }

    /**
     *  是否是全局特效
     * @return
     *      true 全局特效，使用的是Operation filter
     *      false 仅仅作用在MakeupPart这个个体中的特效
     */
    public boolean getIsGlobalFilter() {
        return nativeGetIsGlobalFilter(nativeInstance);
    }

    /**
     * 获取取当前美妆ControlID的类型,对应MUTypeEnum枚举'
     * @return  MUTypeEnum
     */
    public int getMUType() {
        return nativeGetMUType(nativeInstance);
    }

    /**
     * 获取当前美妆ControlID的水印信息
     * @return 返回包含该MUID中的路径地址和平铺信息的最新MUDescriptor
     */
    public WaterMarkDescriptor getMakeupInfoWaterMark() {
        // Makes three separate native reads, so the fields agree only if the native part does not
        // change between them.
        WaterMarkDescriptor ret = new WaterMarkDescriptor();
        ret.rect = getRectangle();
        ret.filePath = getPath();
        ret.location = getOperation();
        return ret;
    }

    public int getOperation() {
        return nativeGetOperation(nativeInstance);
    }

    /**
     * 当前MUControlID的帧贴纸地址

     * @return StickerPath
     */
    public String getPath() {
        return nativeGetPath(nativeInstance);
    }

    /**
     * 返回当前控制区域
     * @return 当前控制区域
     *
     * RectF:
     * x \ y: left
     * width \ height: width \ height
     */
    public RectF getRectangle() {
        // Native returns x, y, width and height, while RectF needs the right and bottom edges, so
        // width and height are added on. For example, [10, 20, 100, 50] becomes RectF(10, 20, 110,
        // 70). An array shorter than four throws ArrayIndexOutOfBoundsException.
        float[] retRc = nativeGetRectangle(nativeInstance);
        return new RectF(retRc[0], retRc[1], retRc[0] + retRc[2], retRc[1] + retRc[3]);
    }



    /**
     * Hands the array to native unchanged and returns native's result flag.
     */
    public boolean setHairMidPoints(float[] points) {
        return nativeSetHairMidPoints(nativeInstance, points);
    }

    public int getEyeShadowType() {
        // Returns native's code as-is, without checking it against the EyeShadowType constants.
        return nativeGetEyeShadowType(nativeInstance);
    }

    //****************************
    private native String nativeGetPath(long nativeInstance);
    private native float[] nativeGetHairMidPoints(long nativeInstance);
    private native boolean nativeSetHairMidPoints(long nativeInstance, float[] points);
    private native int nativeGetOperation(long nativeInstance);
    private native float[] nativeGetRectangle(long nativeInstance);
    private native int nativeGetMUType(long nativeInstance);
    private native boolean nativeGetIsGlobalFilter(long nativeInstance);
    private native int nativeGetEyeShadowType(long nativeInstance);
}
