package com.seldaro.library.camera.listener;

import com.seldaro.library.camera.MTCameraLayout;
import com.seldaro.library.camera.component.preview.MTSurfaceView;
import com.seldaro.library.camera.listener.base.CoreListener;

/**
 * 可以设置自定义的layout
 */

public interface LayoutProvider extends CoreListener {

    /**
     * 生成预览的布局
     *
     * @param parent
     *          parent view
     *
     * @return must a instance of MTCameraLayout
     */
    MTCameraLayout createLayout(final MTSurfaceView parent);

}
