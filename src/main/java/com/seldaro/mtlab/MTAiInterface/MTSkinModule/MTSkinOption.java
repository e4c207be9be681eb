/*
 * Collects settings for the skin-analysis engine around a native option handle that the
 * constructor creates and finalize destroys: a detection mask using bits 0 to 34, model loading
 * choices, an input image size and a stain threshold. The two sync methods send different subsets.
 * syncOption() writes the mask, load mode and auto-release flag to the option's own handle, while
 * syncOption(long) writes the mask, image size and stain threshold to a given engine handle. A
 * caller that needs every setting applied calls both.
 */
package com.seldaro.mtlab.MTAiInterface.MTSkinModule;

import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineNativeBase;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTSkinOption extends MTAiEngineOption {

    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {
    }


    public MTSkinOption()
    {
        // 创建底层实例，并处理本地库加载失败的情况
        MTAiEngineNativeBase.handleUnsatisfiedLinkError(new Runnable() {
            @Override
            public void run() {
                // The native call runs inside a Runnable handed to handleUnsatisfiedLinkError; if
                // it throws before returning, the assignment does not happen and mNativeInstance
                // keeps its initial 0.
                mNativeInstance = nativeCreateInstance();
            }
        });
    }

    @Override
    public long getNativeInstance() {
        return mNativeInstance;
    }
    @Override
    public int detectorType() {
        return 5;
    }

    /// 清除Option的Flag
    @Override
    public void clearOption() {
        // Resets the mask, skinImageSize and skinStainThreshold to their field defaults (0, 800
        // and 0.4f), but leaves modelLoadMode and autoReleaseModel as they are.
        option = MT_SKIN_ENABLE_NONE;
        skinImageSize = 800;
        skinStainThreshold = 0.4f;
        nativeClearOption(mNativeInstance);
    }

    /// 同步Option到底层
    @Override
    public void syncOption() {
        nativeSetOption(mNativeInstance, option);
        // modelLoadMode is MTAiSkinModelLoadMode_Now (0) or MTAiSkinModelLoadMode_Lazy (1); this
        // setting and autoReleaseModel reach native code only through this overload.
        nativeSetModelLoadMode(mNativeInstance, modelLoadMode);
        nativeSetAutoReleaseModel(mNativeInstance, autoReleaseModel);
    }

    /// 关联指定引擎实例
    public void syncOption(long NativeEngine)
    {
        nativeEnableDetectSkin(NativeEngine, option);
        // skinImageSize and skinStainThreshold reach native code only through this overload;
        // syncOption() never sends them.
        nativeSetSkinImageSize(NativeEngine, skinImageSize);
        nativeSetSkinStainThreshold(NativeEngine, skinStainThreshold);
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Frees the native handle on garbage collection; after this the handle must not be
            // passed to native calls.
            nativeDestroyInstance(mNativeInstance);
        } finally {
            super.finalize();
        }
    }


    /**
     * Stays 0 until the constructor's native call assigns it; each native method below takes it,
     * or an engine handle, as its first argument.
     */
    private long mNativeInstance = 0;
    /**
     * Combine the MT_SKIN_ENABLE_* constants with |; for example EYE_WRINKLE | NEVUS |
     * PORES_SEGMENTATION gives 0x1 | 0x2 | 0x40000000 = 0x40000003. Each constant is a distinct
     * single bit from bit 0 to bit 34, so no two flags overlap.
     */
    @OptionParas public long option = MT_SKIN_ENABLE_NONE;


    // 预设的肤质，可相加。
    public static final long MT_SKIN_ENABLE_NONE = 0;

    /// 眼部皱纹检测
    public static final long MT_SKIN_ENABLE_EYE_WRINKLE = 0x1L;

    /// 痣检测
    public static final long MT_SKIN_ENABLE_NEVUS = 0x2L;

    /**
     * This is bit 2; ACNE below takes bit 3 (0x8), so the hex values are not listed in bit order.
     */
    public static final long MT_SKIN_ENABLE_SKIN_TONE = 0x4L;   /// 肤色

    public static final long MT_SKIN_ENABLE_SHINY = 0x10L;      /// 反光

    public static final long MT_SKIN_ENABLE_SKIN_SENSITIVITY = 0x20L;   /// 皮肤敏感度

    public static final long MT_SKIN_ENABLE_FLAW = 0x80L;       /// 斑点

    public static final long MT_SKIN_ENABLE_EYEBAG = 0x100L;    /// 眼袋

    public static final long MT_SKIN_ENABLE_BLACK_HEAD = 0x200L;    /// 黑头

    public static final long MT_SKIN_ENABLE_BLACK_HEAD_DL = (1L << 28);  /// 黑头deeplearning版

    public static final long MT_SKIN_ENABLE_ACNE = 0x8L;       /// 痘痘

    public static final long MT_SKIN_ENABLE_ROSACEA = 0x40L;    /// 玫瑰痤疮

    public static final long MT_SKIN_ENABLE_TEAR_THROUGH = 0x400L; /// 泪沟

    /// 皮肤类型
    public static final long MT_SKIN_ENABLE_SKIN_TYPE_POST = (1 << 21);    ///皮肤类型，后验版

    public static final long MT_SKIN_ENABLE_SKIN_TYPE_FRONT = (1 << 22);    ///皮肤类型，正脸版

    /// 痘印检测
    public static final long MT_SKIN_ENABLE_ACNE_MARK_POST = (1 << 19);    ///痘印，后验版

    public static final long MT_SKIN_ENABLE_ACNE_MARK_FRONT = (1 << 20);    ///痘印，正脸版

    /// 熊眼圈/泪沟 后验
    public static final long MT_SKIN_ENABLE_PANDA_EYE_POST = (1 << 23);

    /// *GF* 熊眼圈/泪沟 泛化正脸版
    public static final long MT_SKIN_ENABLE_PANDA_EYE_GENERAL_FRONT = (1 << 24);

    /// *MF* 熊眼圈/泪沟 正脸版
    public static final long MT_SKIN_ENABLE_PANDA_EYE_MEITU_FRONT = (1 << 25);

    public static final long MT_SKIN_ENABLE_DEPEND_OUTSIDE = (1 << 26);       /// 依赖外部实现

    public static final long MT_SKIN_ENABLE_WRINKLE_LYH_PORT = (1 << 29);         /// 旧狮子皱纹

    /// 毛孔接口
    public static final long MT_SKIN_ENABLE_PORES_POST = (1 << 17);         /// 毛孔后验版

    public static final long MT_SKIN_ENABLE_PORES_FRONT = (1 << 18);         /// 新版毛孔正脸

    /**
     * 1 << 30 is the highest shift that fits in int arithmetic. 1 << 31 in int is negative and
     * would widen to 0xFFFFFFFF80000000, setting bits 31 to 63, so flags at bit 31 and above must
     * be written with 1L, as the ones below are.
     */
    public static final long MT_SKIN_ENABLE_PORES_SEGMENTATION = (1 << 30);         /// 毛孔分割版

    /// 抬头纹
    public static final long MT_SKIN_ENABLE_FOREHEAD_WRINKLE = (1 << 11);             /// 额头纹

    public static final long MT_SKIN_ENABLE_FOREHEAD_WRINKLE_GENERAL_FRONT = (1 << 12);   /// *GF* 额头纹泛化



    /**
     * Each wrinkle type has a base bit and a *GF* variant on the next bit: forehead 11 and 12,
     * crows feet 13 and 14, nasolabial folds 15 and 16.
     */
    public static final long MT_SKIN_ENABLE_CROWS_FEET = (1 << 13);             /// 鱼尾纹

    public static final long MT_SKIN_ENABLE_CROWS_FEET_GENERAL_FRONT = (1 << 14);   /// *GF* 鱼尾纹泛化

    /// 法令纹
    public static final long MT_SKIN_ENABLE_NASOLABIAL_FOLDS = (1 << 15);             /// 法令纹

    public static final long MT_SKIN_ENABLE_NASOLABIAL_FOLDS_GENERAL_FRONT = (1 << 16);   /// *GF* 法令纹泛化

    /// 唇色取样
    public static final long MT_SKIN_ENABLE_LIP_COLOR_SAMPLER = (1L << 34);

    /// 面部皮肤纹理采样
    public static final long MT_SKIN_ENABLE_SKIN_TONE_SAMPLER = (1L << 33);

    /// *GF* 皮肤敏感度泛化正脸
    public static final long MT_SKIN_ENABLE_SKIN_SENSITIVITY_GENERAL_FRONT = (1L << 27);

    /// *GF* 斑点v4 flaw's new version
    public static final long MT_SKIN_ENABLE_FLAW_V4 = (1L << 31);

    /// 时间统计
    public static final long MT_SKIN_ENABLE_TIME = (1L << 32);


    /////////////////////////////////////////////////////////////////////////////////////////////////

    /// 模型加载/销毁模式

    @Retention(RetentionPolicy.SOURCE)
    public @interface ModelLoadModelParas {}


    // 立即加载模型
    public static final int MTAiSkinModelLoadMode_Now = 0;

    // 懒加载
    public static final int MTAiSkinModelLoadMode_Lazy = 1;

    ///设置模型加载/销毁模式
    @ModelLoadModelParas
    public int modelLoadMode = MTAiSkinModelLoadMode_Now;

    /// 是否自动释放模型内存
    public boolean autoReleaseModel = false;

    /**
     * 设置肤质输入图像的大小
     */
    public int skinImageSize = 800;

    /**
     * 设置色素点的阈值
     */
    public float skinStainThreshold = 0.4f;


    //////////////////////////////////////////////////////////////////////////////
    /// Native API
    //////////////////////////////////////////////////////////////////////////////
    private static native long nativeCreateInstance();
    private static native void nativeDestroyInstance(long engine);
    private static native void nativeClearOption(long engine);
    private static native void nativeSetOption(long engine, long option);
    private static native void nativeEnableDetectSkin(long engine, long enable);
    private static native void nativeSetModelLoadMode(long engine, int modelLoadMode);
    private static native void nativeSetAutoReleaseModel(long engine, boolean autoReleaseModel);
    private static native void nativeSetSkinImageSize(long engine, int size);
    private static native void nativeSetSkinStainThreshold(long engine, float skinStainThreshold);
}
