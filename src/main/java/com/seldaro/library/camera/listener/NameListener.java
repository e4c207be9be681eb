/*
 * Callbacks run when a name is added or removed. The flash and focus mode hooks are optional.
 */
package com.seldaro.library.camera.listener;

import com.seldaro.library.camera.listener.base.CoreListener;

/**
 * 相机添加名称和 删除了一个回调
 */

public interface NameListener extends CoreListener {

    /**
     * 当名称添加时调用。
     *
     * @param reference
     *          名称
     */
    void onNameAdded(String reference);

    /**
     * 当名称删除时调用。
     *
     * @param reference
     *          名称
     */
    void onNameRemoved(String reference);


    /**
     * The body is empty, so implementers may ignore mode changes.
     */
    default void onFlashModeChanged(String flashMode) {
    }

    default void onFocusModeChanged(String focusMode) {
    }
}
