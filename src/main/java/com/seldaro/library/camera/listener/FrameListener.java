package com.seldaro.library.camera.listener;

import com.seldaro.library.camera.listener.base.StatefulListener;

/**
 * 帧回调
 */

public interface FrameListener extends StatefulListener {

    /**
     * 帧数据可用时调用。
     *
     * @param frame
     *          帧数据
     * @param width
     *          宽度
     * @param height
     *          高度
     */
    void onFrame(byte[] frame, int width, int height);

    /**
     * 帧处理器是否繁忙。
     *
     * @return true 繁忙，否则false
     */
    boolean isBusy();

    /**
     * 完成时调用。
     */
    void onFinish();


    /** Asked per frame by the camera's dispatcher; a node that needs no frames answers false. */
    default boolean isPreviewFrameRequired() {
        return true;
    }

    default void onFirstFrameAvailable() {
    }
}
