/*
 * Every method has an empty body, so a call only evaluates its arguments and changes no state.
 * NONE is a shared instance callers can hold in place of null. The class has no fields, so sharing
 * that instance across threads touches no data. Any caller that branches on matches always takes
 * its false path.
 */
package com.seldaro.library.renderarch.arch.analytics;

import com.seldaro.library.camera.MTCamera;

/**
 * Where the camera and render pipeline mark their steps and timings for performance statistics.
 * The statistics service is not part of this app, so the marks are taken and dropped: nothing is
 * measured or sent, and matches answers false.
 */
public class StepStatistics {
    public static final StepStatistics NONE = new StepStatistics();

    public void start(String step) {
    }

    public void end(String step) {
    }

    public void startProcess(String step) {
    }

    public void endProcess(String step) {
    }

    public void markStart(String step) {
    }

    public void markEnd(String step) {
    }

    public void markEvent(String event) {
    }

    public void markStep(String step, int order) {
    }

    public void record(String step) {
    }

    public void record(String step, int order) {
    }

    public boolean matches(String step, int order) {
        return false;
    }

    public void setCaptureSize(int width, int height) {
    }

    public void reportAspectRatioChange(MTCamera.AspectRatio newRatio, MTCamera.AspectRatio oldRatio) {
    }

    public void finish() {
    }
}
