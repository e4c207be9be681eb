/*
 * Logs a Logger2 warning with the object, the method name, the elapsed milliseconds and the thread
 * name when the time since a caller's start stamp reaches a threshold, but only while the static
 * flag, which starts false, is set.
 */
package com.seldaro.library.camera.util;

/**
 * 方法计时的工具类，可以用来记录某些方法支出的时间
 * 用法：startTime = System.currentTimeMillis()
 * 。。。
 * public fun method(){
 *  if(MethodTimer.isEnabled()){
 *      MethodTimer.logMethodTime(this, "method", startTime);
 *  }
 *
 * }
 *
 */
public class MethodTimer {

    private static boolean enabled = false;
    /**
     * Inclusive bound: with a start of 1000 ms, a now of 1300 ms logs 300 ms, while 1299 ms logs
     * nothing.
     */
    private static long slowThresholdMs = 300;

    public static void logMethodTime(Object object, String methodName, long startTime) {
        if (enabled) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime >= slowThresholdMs) {
                Logger2.warn("MethodTimeUtils", "in " + object + " ,method name: " + methodName + " cost time: " + costTime
                        + " ms, thread name:" + Thread.currentThread().getName());
            }
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
