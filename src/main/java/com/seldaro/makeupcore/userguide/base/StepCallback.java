/*
 * Notified after each step is laid out, with the flow's zero-based step index.
 */
package com.seldaro.makeupcore.userguide.base;

public interface StepCallback {

    void onStepShown(int currentIndex);
}
