/*
 * Collects DL3D settings and pushes them to native code. The constructor sets defaults and creates
 * a native option object. syncOption() copies only the mode mask into that object.
 * syncOption(long) enables the mask on a caller-supplied engine handle, asks that engine for its
 * DL3D module option handle, and sets speed and UseImageVideoOnly there. finalize releases the
 * native option object.
 */
package com.seldaro.mtlab.MTAiInterface.MTDL3DModule;

import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTDL3DOption extends MTAiEngineOption {
    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {
    }

    /**
     * Mode flags are bits ORed into option; for example NET | MESH gives 0x3.
     */
    public static final long MT_DL3D_ENABLE_NONE = 0x00000000;
    public static final long MT_DL3D_ENABLE_NET = 0x00000001;                           // DL 3D Net
    public static final long MT_DL3D_ENABLE_MESH = 0x00000002;                          // DL 3D Mesh
    public static final long MT_DL3D_ENABLE_TIME = 0x00000004;                          // 标记开启获取微秒级时间信息
    public static final long MT_DL3D_ENABLE_DEPEND_OUTSIDE_FACE = 0x00000008;           // DL 3D 依赖外部输入人脸信息

    /**
     * Speed levels run from 0, the fastest, to 7, the most accurate; the constructor and
     * clearOption both pick MTDL3D_ACCURATE.
     */
    public static final int MTDL3D_SUPERULTRAFAST = 0;                                  // 最快的速度
    public static final int MTDL3D_ULTRAFAST = 1;                                       // 极快的速度
    public static final int MTDL3D_ULTRAFASTV1 = 2;                                     // 极快的速度
    public static final int MTDL3D_ULTRAFASTV2 = 3;                                     // 极快的速度
    public static final int MTDL3D_ULTRAFASTV3 = 4;                                     // 极快的速度
    public static final int MTDL3D_FAST = 5;                                            // 较快的速度
    public static final int MTDL3D_NORMAL = 6;                                          // 普通的速度
    public static final int MTDL3D_ACCURATE = 7;                                        // 较准确的速度

    @Retention(RetentionPolicy.SOURCE)
    public @interface DL3DSpeedParas {
    }

    /**
     * Handle of the native option object; syncOption() and clearOption use it, and finalize
     * releases it.
     */
    private long mNativeInstance = 0;
    public long option; //模块选项
    public int DL3DSpeed; // DL3D速度
    public boolean UseImageVideoOnly; //只用在视频的时候，在常规的LiveCamera外再次使用图片进行检测外部可以将该选项设置为true，内部会做相应的操作

    public MTDL3DOption() {
        option = 0;

        DL3DSpeed = MTDL3D_ACCURATE;
        UseImageVideoOnly = false;

        // An UnsatisfiedLinkError from this call propagates out of the constructor.
        mNativeInstance = nativeCreateInstance();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            nativeDestroyInstance(mNativeInstance);
        } finally {
            super.finalize();
        }
    }

    @Override
    public int detectorType() {
        return 24;
    }

    // 选项清空
    @Override
    public void clearOption() {
        // Resets the Java fields and the native option object. Values already set on an engine by
        // syncOption(long) stay until that method is called again.
        option = MT_DL3D_ENABLE_NONE;
        nativeClearOption(mNativeInstance);
        DL3DSpeed = MTDL3D_ACCURATE;
        UseImageVideoOnly = false;
    }

    //同步选项的数据到C++层
    @Override
    public void syncOption() {
        // DL3DSpeed and UseImageVideoOnly are not sent here; they reach native code only through
        // syncOption(long).
        nativeSetOption(mNativeInstance, option);
    }

    //同步选项的数据到C core层
    public void syncOption(long CEngineInstance) {
        nativeEnableDL3D(CEngineInstance, option);

        // Speed and the video flag go to the module handle fetched from the engine, not to
        // CEngineInstance itself.
        long CDL3DModuleInstance = nativeGetDL3DModuleOptionInstance(CEngineInstance);
        nativeSetDL3DSpeed(CDL3DModuleInstance, this.DL3DSpeed);
        nativeSetUseImageVideoOnly(CDL3DModuleInstance, this.UseImageVideoOnly);
    }

    @Override
    public long getNativeInstance() {
        return mNativeInstance;
    }

    //3D属性从Native层生成内存实例
    private static native long nativeCreateInstance();

    //销毁nativ实例
    private static native void nativeDestroyInstance(long instance);

    //设置DL3D选项
    private static native void nativeSetOption(long instance, long option);

    //清空选项
    private static native void nativeClearOption(long instance);

    private static native void nativeEnableDL3D(long instance, long option); //设置启用的DL3D选项

    private static native long nativeGetDL3DModuleOptionInstance(long instance); //获取DL3D模块选项实例

    private static native void nativeSetDL3DSpeed(long instance, int number); //设置DL3D速度

    private static native void nativeSetUseImageVideoOnly(long instance, boolean isUse); //只用在视频的时候，在常规的LiveCamera外再次使用图片进行检测外部可以将该选项设置为true，内部会做相应的操作
}
