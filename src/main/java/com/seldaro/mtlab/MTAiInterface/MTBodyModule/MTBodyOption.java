/*
 * Collects body detection settings and pushes them to native code in two steps. The constructor
 * fills in defaults and creates a native option object, whose handle is kept in mNativeInstance.
 * syncOption() copies the threading flag, mode mask, body count and model-use flags into that
 * object. syncOption(long) copies the mode mask, smoothing, contour thresholds, box and human
 * score into an engine handle that the caller supplies. Field changes reach native code only
 * through these sync calls, and finalize releases the native object.
 */
package com.seldaro.mtlab.MTAiInterface.MTBodyModule;

import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineNativeBase;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 人体检测选项
 */
public class MTBodyOption extends MTAiEngineOption {

    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {
    }

    /**
     * Mode flags are single bits meant to be ORed into option; for example POSE | CONTOUR gives
     * 0x6, while NONE (0) turns every mode off.
     */
    public static final long MT_BODY_ENABLE_NONE = 0;
    public static final long MT_BODY_ENABLE_POSE = 0x00000002;         // 标记开启Pose
    public static final long MT_BODY_ENABLE_CONTOUR = 0x00000004;      // 标记开启Contour
    public static final long MT_BODY_ENABLE_HUMAN = 0x00000008;        // 标记开启Human 适用于上半身或者全身模板关闭时,单独打开人体检测框选项
    public static final long MT_BODY_ENABLE_POSE_PHOTO = 0x00000010;   // 打开图片姿态检测
    public static final long MT_BODY_ENABLE_TIME = 0x00000020;         // 标记开启获取微秒级时间信息

    /**
     * Handle of the native option object; it is passed to each native setter that syncOption() and
     * clearOption call, and it is released in finalize.
     */
    private long mNativeInstance;

    /**
     * Bit mask built from the MT_BODY_ENABLE constants. The constructor never sets it, so it
     * starts at 0, the same as MT_BODY_ENABLE_NONE.
     */
    public long option;                 //人体选项

    public boolean useMultiThread;      //是否开启MultiThread
    public int humanMaxNum;             //每次检测最大人体人数
    public boolean unloadBoxModel;      // 是否卸载box模型，节省内存
    public boolean useVideoModelForImage;//视频检测模式是否对图像文件使用
    public boolean contour_detect_per_frame;//视频输入是否每一帧跑轮廓

    public float smooth_sigma;          //平滑出点过程中的参数sigma
    public int smooth_frames;           //平滑出点使用的帧数
    public int smooth_type;             //平滑出点的类型
    public float boundScore;            //人体轮廓人体分数的阈值
    public float pointsScore;           //人体轮廓单个关键点分数的阈值
    public int pointsNum;               //人体轮廓有效关键点的个数
    /**
     * syncOption(long) passes this array to native code as it stands; the default is null, and
     * clearOption sets it back to null.
     */
    public float[] box;                 //外部传入的box
    public float humanBoundScore;       //只表示人体关键点检测模型检测完人体分数时的阈值

    public MTBodyOption() {
        useMultiThread = true;
        humanMaxNum = 5;
        unloadBoxModel = false;
        useVideoModelForImage = false;
        contour_detect_per_frame = false;

        smooth_sigma = 2.f;
        smooth_frames = 5;
        smooth_type = 0;
        boundScore = 0.90f;
        pointsScore = 0.2f;
        pointsNum = 25;
        box = null;
        humanBoundScore = 0.99f;

        // 创建原生实例，本地库未加载时的UnsatisfiedLinkError交由基类处理
        MTAiEngineNativeBase.handleUnsatisfiedLinkError(new Runnable() {
            @Override
            public void run() {
                mNativeInstance = nativeCreateInstance();
            }
        });
    }

    /**
     * 析构
     *
     * @throws Throwable
     */
    @Override
    public void finalize() throws Throwable {
        try {
            nativeDestroyInstance(mNativeInstance);
        } finally {
            super.finalize();
        }
    }

    //检测器类型
    @Override
    public int detectorType() {
        return 3;
    }

    //清空选项
    @Override
    public void clearOption() {
        // Restores the constructor defaults and resets the native option object. An engine handle
        // that was given to syncOption(long) keeps its old values until that method runs again.
        useMultiThread = true;
        option = MT_BODY_ENABLE_NONE;
        nativeClearOption(mNativeInstance);
        smooth_sigma = 2.f;
        smooth_frames = 5;
        smooth_type = 0;
        boundScore = 0.90f;
        pointsScore = 0.2f;
        pointsNum = 25;
        box = null;
        humanBoundScore = 0.99f;
        humanMaxNum = 5;
        unloadBoxModel = false;
        useVideoModelForImage = false;
        contour_detect_per_frame = false;
    }

    // 同步数据到C++层
    @Override
    public void syncOption() {
        // Sends only the fields that the native option object keeps; smoothing, thresholds, box
        // and humanBoundScore go through syncOption(long) instead.
        nativeSetUseMultiThread(mNativeInstance, useMultiThread);
        nativeSetOption(mNativeInstance, option);
        nativeSetHumanMaxNum(mNativeInstance, humanMaxNum);
        nativeSetUnloadBoxModel(mNativeInstance, unloadBoxModel);
        nativeSetUseVideoModelForImage(mNativeInstance, useVideoModelForImage);
        nativeSetContourDetectPerFrame(mNativeInstance, contour_detect_per_frame);
    }

    //同步选项到C core层
    public void syncOption(long CEngineInstance) {
        // CEngineInstance is a handle owned by the caller. Each field is read at the moment of the
        // call, so set the fields before calling.
        nativeEnableDetectBody(CEngineInstance, option);
        nativeSetSmoothParam(CEngineInstance, smooth_sigma, smooth_frames, smooth_type);
        nativeSetContourThreshold(CEngineInstance, boundScore, pointsScore, pointsNum);
        nativeSetBox(CEngineInstance, box);
        nativeSetHumanBoundScore(CEngineInstance, humanBoundScore);
    }

    //获得原生实例
    @Override
    public long getNativeInstance() {
        return mNativeInstance;
    }

    //创建原生实例
    private static native long nativeCreateInstance();        //初始化

    //销毁native实例
    private static native void nativeDestroyInstance(long instance);

    //设置人体属性是否使用多线程
    private static native void nativeSetUseMultiThread(long instance, boolean useMultiThread);

    //设置选项
    private static native void nativeSetOption(long instance, long option);

    //清空选项
    private static native void nativeClearOption(long instance);

    //设置是否启用人体属性检测
    private static native void nativeEnableDetectBody(long instance, long option);

    //设置轮廓关键点相关阈值
    private static native void nativeSetContourThreshold(long instance, float boundScore, float pointsScore, int pointsNum);

    //设置平滑出点过程中的参数
    private static native void nativeSetSmoothParam(long instance, float sigma, int frames, int smoothtype);

    //设置检测人数
    private static native void nativeSetHumanMaxNum(long instance, int humanMaxNum);

    //设置初始box
    private static native void nativeSetBox(long instance, float[] box);

    //设置只有box模型检测时的阈值
    private static native void nativeSetHumanBoundScore(long instance, float humanBoundScore);

    //设置是否卸载box模型
    private static native void nativeSetUnloadBoxModel(long instance, boolean unloadBoxModel);

    //设置视频检测模式是否对图像文件使用
    private static native void nativeSetUseVideoModelForImage(long instance, boolean useVideoModelForImage);

    //设置视频输入是否每一帧跑轮廓
    private static native void nativeSetContourDetectPerFrame(long instance, boolean contour_detect_per_frame);
}
