package com.seldaro.makeup.startup.activity;

/**
 * 启动页结束事件
 */
public class FinishEvent {
}
