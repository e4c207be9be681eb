/*
 * Collects skin micro-analysis settings around a native option handle that the constructor creates
 * and finalize destroys: a detection bitmask, a definition threshold and two lookup tables.
 * syncOption() pushes only the bitmask to that handle. syncOption(long) writes the bitmask and all
 * three settings to a caller-given engine handle. Fields must be set before the sync call, since
 * values reach native code only through those calls.
 */
package com.seldaro.mtlab.MTAiInterface.MTSkinMicroModule;

import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 皮肤微观参数设置类
 */
public class MTSkinMicroOption extends MTAiEngineOption {

    /**
     * This is a source-only marker on the option field; it is dropped at compile time and has no
     * effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {
    }

    public MTSkinMicroOption() {
       // mNativeInstance stays 0 until this call returns; every later call on this option's own
       // handle passes it.
       mNativeInstance = nativeCreateInstance();
    }

    @Override
    public long getNativeInstance() {
        return mNativeInstance;
    }
    @Override
    public int detectorType() {
        return 20;
    }

    /// 清除Option的Flag
    @Override
    public void clearOption() {
        // Only the bitmask is reset to 0 here; definition_threshold, vol_data and water_data keep
        // their current values.
        option = MT_SKINMICRO_ENABLE_NONE;
        nativeClearOption(mNativeInstance);
    }

    /// 同步Option到底层
    @Override
    public void syncOption() {
        nativeSetOption(mNativeInstance, option);
    }


    /// 关联指定引擎实例
    public void syncOption(long NativeEngine)
    {
        // Each setting here goes to the handle passed in, not to mNativeInstance; the option's own
        // handle receives none of them.
        nativeEnableDetectSkinMicro(NativeEngine, option);

        nativeSetDefinitionThreshold(NativeEngine, definition_threshold);

        // vol_data and water_data default to null and are passed on as is when the caller has not
        // set them.
        nativeSetVolData(NativeEngine, vol_data);

        nativeSetWaterData(NativeEngine, water_data);
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Runs when the object is garbage-collected; after this the handle must not be passed
            // to native calls.
            nativeDestroyInstance(mNativeInstance);
        } finally {
            super.finalize();
        }
    }

    private long mNativeInstance = 0;
    /**
     * Bitmask of the MT_SKINMICRO_ENABLE_* constants below, each a distinct single bit from 0x1 to
     * 0x10000. Combine them with |; for example PORES | OIL gives 0x4 | 0x4000 = 0x4004. The
     * default of 0 enables nothing.
     */
    @OptionParas public long option = MT_SKINMICRO_ENABLE_NONE;


    /// 不检测
    public static final long MT_SKINMICRO_ENABLE_NONE = 0;
    /// 卸妆结果
    public static final long MT_SKINMICRO_ENABLE_RESIDUE_MAKEUP = 0x1;
    /// 残纤结果
    public static final long MT_SKINMICRO_ENABLE_RESIDUE_FIBER  = 0x2;
    /// 毛孔结果
    public static final long MT_SKINMICRO_ENABLE_PORES  = 0x4;
    /// 黑头结果
    public static final long MT_SKINMICRO_ENABLE_BLACKHEADS = 0x8;
    /// 色素结果
    public static final long MT_SKINMICRO_ENABLE_PIGMENT = 0x10;
    /// 水油分布结果
    public static final long MT_SKINMICRO_ENABLE_WATEROIL = 0x20;
    /// 过敏结果
    public static final long MT_SKINMICRO_ENABLE_SENSITIVE = 0x40;
    /// 防晒结果-区域判定
    public static final long MT_SKINMICRO_ENABLE_SUNSCREEN_JUDGE = 0x80;
    /// 防晒结果-数值
    public static final long MT_SKINMICRO_ENABLE_SUNSCREEN_VALUE = 0x100;
    /// 肤色检测
    public static final long MT_SKINMICRO_ENABLE_COMPLEXION_GRADE = 0x200;
    /// 角质块
    public static final long MT_SKINMICRO_ENABLE_SKIN_CELL = 0x400;
    /// 红血丝
    public static final long MT_SKINMICRO_ENABLE_RBXR = 0x800;
    /// 棕斑
    public static final long MT_SKINMICRO_ENABLE_RBXB = 0x1000;
    /// 灰斑
    public static final long MT_SKINMICRO_ENABLE_RBXX = 0x2000;
    /// 油脂面积
    public static final long MT_SKINMICRO_ENABLE_OIL = 0x4000;
    /// 生动度
    public static final long MT_SKINMICRO_ENABLE_DEFINITION = 0x8000;
    /// 时间统计
    public static final long MT_SKINMICRO_ENABLE_TIME = 0x10000;

    /// 是否生动的阈值
    public float definition_threshold = 0.145f;

    /// 每秒排出油脂量V的查表数据
    public int[] vol_data = null;

    /// 每分钟丢失水分M的查表数据
    public int[] water_data = null;

    //////////////////////////////////////////////////////////////////////////////
    /// Native API
    //////////////////////////////////////////////////////////////////////////////
    private static native long nativeCreateInstance();
    private static native void nativeDestroyInstance(long engine);
    private static native void nativeClearOption(long engine);
    private static native void nativeSetOption(long engine, long option);
    private static native void nativeEnableDetectSkinMicro(long engine, long enable);

    private static native void nativeSetDefinitionThreshold(long engine, float definition_threshold);
    private static native void nativeSetVolData(long engine, int[] vol_data);
    private static native void nativeSetWaterData(long engine, int[] water_data);

}
