package com.seldaro.library.camera.listener.base;

/**
 * 对包含状态的监听行为进行抽象
 */

public interface StatefulListener extends CoreListener {

}
