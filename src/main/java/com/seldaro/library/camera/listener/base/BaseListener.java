package com.seldaro.library.camera.listener.base;

import com.seldaro.library.camera.nodes.Attachable;

/**
 * 监听接口的基准接口
 */

public interface BaseListener extends Attachable {
}
