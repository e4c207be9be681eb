/*
 * Contract for an option that can be cleared and synced to native code.
 */
package com.seldaro.mtlab.MTAiInterface.common;

public abstract class MTAiEngineOption {
    abstract public void clearOption();

    abstract public void syncOption();

    abstract public int detectorType();

    abstract public long getNativeInstance();
}
