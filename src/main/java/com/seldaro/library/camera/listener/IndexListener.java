package com.seldaro.library.camera.listener;

import com.seldaro.library.camera.listener.base.CoreListener;

/**
 * Selected 索引方法
 */

public interface IndexListener extends CoreListener {

    /**
     * 当索引选择更改时调用
     * @param index 目前的位置
     */
    void onIndexSelected(int index);

    /**
     *当索引滑动更改时调用
     * @param index 目前的位置
     */
    void onIndexScrolled(int index);
}
