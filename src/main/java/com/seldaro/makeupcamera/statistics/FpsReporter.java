/*
 * Singleton that, while enabled, adds up per-frame time costs and sends two one-off analytics
 * events. One is an average after 60 frames. The other is a device report (stage timings, screen,
 * OS, GPU, CPU) when the average over at least 30 frames is below 15. Each event's completion flag
 * is saved in preferences and read back when the instance is built, so a sent event is skipped on
 * later runs too. Each onFrame call counts the frame, then tries the average report, then the low
 * report. The average report clears the counters, which affects when the low check can next run.
 */
package com.seldaro.makeupcamera.statistics;

import com.seldaro.library.analytics.AnalyticsAgent;
import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.renderarch.arch.input.camerainput.FpsSampler;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.storage.PrefsUtils;
import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.makeupcamera.util.CpuInfo;
import com.seldaro.makeupcamera.util.GpuInfo;
import com.seldaro.makeupcore.util.ExecutorUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.SqlHelper;

/**
 * 帧数实时统计和上报
 *
 */
public class FpsReporter {

    private static final String TAG = SqlHelper.appendSimpleName(FpsReporter.class , SqlHelper.newStringBuilder("Debug_"));

    //是否开启
    private boolean enabled;

    /**
     * Both flags are read from preferences when the singleton is constructed, which happens the
     * first time getInstance loads InstanceHolder.
     */
    private boolean analyticsDone = isAnalyticsComplete();
    private boolean lowerFpsDone = isLowerFpsComplete();

    /**单例*/
    public static FpsReporter getInstance () {
        return InstanceHolder.getInstance();
    }

    private FpsReporter() {
    }

    private int frameCount;
    private long frameTimeSum;

    /**私有实例初始化器*/
    public static final class InstanceHolder {
        /**
         * A holder-class singleton: the JVM initializes InstanceHolder, and so creates INSTANCE,
         * only on first use, and class initialization is thread-safe.
         */
        private static final FpsReporter INSTANCE = new FpsReporter();

        public static FpsReporter getInstance() {
            return INSTANCE;
        }
    }

    private static final String PREFERENCE_NAME = "CAMERA_FPS_ANALYTICS";
    private static final String KEY_ANALYTICS_COMPLETE = "KEY_ANALYTICS_COMPLETE";
    private static final String KEY_LOWER_FPS_ANALYTICS_COMPLETE = "KEY_LOWER_FPS_ANALYTICS_COMPLETE";

    private void reportLowerFps(Map<String, FpsSampler.AnalysisEntity> report) {

        if (lowerFpsDone) {
            return;
        }

        //记录不多，不统计
        if (frameCount < 30) {
            return;
        }

        // The average is frameTimeSum divided by frameCount, truncated by the long cast. For
        // example, 400 over 30 frames gives 13.33, which becomes 13 and passes the below-15 test.
        long avgTime = (long) (frameTimeSum * 1f / frameCount);

        if (avgTime >= 15L) {
            return;
        }
        Debug.debug(TAG,"analyticsLowerFps...fps=" + avgTime);

        // The report is built and logged through ExecutorUtil.execute3. The done flag and the
        // preference are set right after handing it off, not after it finishes, so an exception
        // caught inside still counts as done.
        ExecutorUtil.execute3(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> para = new HashMap<>(8);

                    if (report != null) {
                        for (Map.Entry<String,FpsSampler.AnalysisEntity> entry:
                                report.entrySet()) {
                            String timeName = entry.getKey();
                            FpsSampler.AnalysisEntity entity = entry.getValue();
                            // Entries with a zero count are skipped rather than divided by zero.
                            // Others store their mean time as an int string: a sum of 90 over 4
                            // gives "22".
                            if (entity.getCount() != 0) {
                                String value = String.valueOf(
                                        (int)(entity.getSumTimeConsuming() * 1f / entity.getCount()));
                                para.put(timeName,value);
                            }
                        }
                    }

                    para.put("density_dpi",String.valueOf(DensityUtil.getDensityDpi()));
                    para.put("screen_size", DensityUtil.getScreenWidth() +
                            "*" + DensityUtil.getScreenHeight());
                    para.put("os_version",DensityUtil.getOsVersion());

                    //GPU Info.
                    para.put("gl_version",GpuInfo.getGlEsVersion2(BaseApplication.getApplication()));
                    para.put("gpu_product",GpuInfo.getGlRendererName());
                    para.put("gpu_speed",GpuInfo.getGpuFrequencyRange());

                    //CPU Info
                    String[] cpuInfo = CpuInfo.readCpuInfo();
                    // The first two elements of readCpuInfo fill the CPU fields. Any exception
                    // while collecting is caught and logged as a warning, so the event is simply
                    // not sent.
                    para.put("cpu_feature",cpuInfo[0]);
                    para.put("cpu_product",cpuInfo[1]);

                    AnalyticsAgent.logEvent("camera_fps_lower",
                            para);
                } catch (Exception ignore) {
                    Debug.warning(ignore);
                }
            }
        });

        lowerFpsDone = true;

        //记录下
        markLowerFpsComplete();
    }

    private void reportAvgFps() {

        if (analyticsDone) {
            return;
        }

        // Needs 60 counted frames. With neither flag done, frame 30 can trigger the low report,
        // and frame 60 sends the average and resets the counters.
        if (frameCount < 60) {
            return;
        }

        long avgTime = (long) (frameTimeSum * 1f / frameCount);

        Debug.debug(TAG,"analyticsAvgFps...fps=" + avgTime);

        HashMap<String, String> para = new HashMap<>(2);
        // The value sent is the truncated average per-frame time computed just above, for example
        // 960 over 60 frames gives 16.
        para.put("avg_fps", String.valueOf(avgTime));
        para.put("detect_mode", "VIDEO_FD_FA_ACCURATE");
        AnalyticsAgent.logEvent("camera_fps_avg",
                para);

        analyticsDone = true;
        //保存到本地，下次不再判断
        markAnalyticsComplete();

        //Reset
        frameCount = 0;
        frameTimeSum = 0L;
    }

    private static boolean isAnalyticsComplete() {
        return PrefsUtils.getBooleanPrefOrDefault(
                PREFERENCE_NAME, KEY_ANALYTICS_COMPLETE, false);
    }

    private void markAnalyticsComplete() {
        PrefsUtils.putBooleanPref(PREFERENCE_NAME, KEY_ANALYTICS_COMPLETE,true);
    }

    private static boolean isLowerFpsComplete() {
        return PrefsUtils.getBooleanPrefOrDefault(
                PREFERENCE_NAME, KEY_LOWER_FPS_ANALYTICS_COMPLETE, false);
    }

    private void markLowerFpsComplete() {
        PrefsUtils.putBooleanPref(
                PREFERENCE_NAME, KEY_LOWER_FPS_ANALYTICS_COMPLETE,true);
    }

    /**
     * 每帧调用
     * @param nsTimeCosume 耗时
     */
    public void onFrame(long nsTimeCosume,
                        Map<String, FpsSampler.AnalysisEntity> report) {

        // enabled starts false, so no frames are counted until setEnabled(true).
        if (!enabled) {
            return;
        }

        // Once both reports are done, frames are no longer counted.
        if (isDone()) {
            return;
        }

        ++frameCount;
        frameTimeSum += nsTimeCosume;

        reportAvgFps();

        reportLowerFps(report);
    }

    public boolean isDone() {
        return analyticsDone && lowerFpsDone;
    }

    /**
     * 设置是否开启统计
     */
    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }
}
