/*
 * Callbacks for a phase's open, close, release, start and stop. Implementers must supply all five,
 * and the first-frame hook is empty by default.
 */
package com.seldaro.library.camera.listener;

import com.seldaro.library.camera.listener.base.CoreListener;

/**
 * 阶段监听
 */

public interface PhaseListener extends CoreListener {

    /**
     * 在打开阶段调用
     */
    void onOpen();

    /**
     * 在阶段关闭时调用。
     */
    void onClose();

    /**
     * 在阶段释放时调用。
     */
    void onRelease();

    /**
     * 当阶段开始时调用。
     */
    void onPhaseStart();

    /**
     * 当阶段结束时调用。
     */
    void onPhaseStop();


    default void onFirstFrameAvailable() {
    }
}
