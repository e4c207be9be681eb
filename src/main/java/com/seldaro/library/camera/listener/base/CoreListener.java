package com.seldaro.library.camera.listener.base;

import com.seldaro.library.camera.nodes.Attachable;

/**
 * 监听接口的抽象接口
 */

public interface CoreListener extends Attachable {
}
