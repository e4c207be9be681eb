/*
 * Callback set for a custom render part: create returns a long from a part name, and each of the
 * other four methods takes a long render value first.
 */
package com.seldaro.mtlab.arkernelinterface.callback;

public interface ARKernelCallbackPartCallback {
    long createInstanceCallback(String partName);
    void destroyInstanceCallback(long render);
    boolean prepareCallback(long render);
    boolean readConfigCallback(long render, String configString);
    int drawFrameCallback(long render, int x, int y, int width, int height, int originEvent, int refactorEvent);
}
