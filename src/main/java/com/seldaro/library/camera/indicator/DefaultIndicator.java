package com.seldaro.library.camera.indicator;

/**
 * The indicator used when the screen brings none: it draws nothing itself, the focus view that
 * the focus manager finds by id shows the focus state.
 */
public class DefaultIndicator extends IndicatorView {
}
