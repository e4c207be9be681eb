package com.seldaro.library.renderarch.arch.pipeline.output;

/**
 * The outcome of one renderer's pass that goes with its texture output to TextureOutputListeners.
 */
public class TextureOutputResult {
}
