/*
 * Process-wide static flags: init clears started and start sets it, so isStarted is true only
 * between start and the next init.
 */
package com.seldaro.makeup.push.innerpush;

/**
 * State of the in-app push for this process.
 */
public final class InnerPushManager {
    public static boolean launchedFromPush;
    private static boolean started;

    private InnerPushManager() {
    }

    public static void preload() {
    }

    public static void init() {
        started = false;
    }

    public static void start() {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}
