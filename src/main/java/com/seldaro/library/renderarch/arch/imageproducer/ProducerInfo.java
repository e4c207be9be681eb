/*
 * Declares two methods returning a prepare-finish string and a stop-completion flag.
 */
package com.seldaro.library.renderarch.arch.imageproducer;

public interface ProducerInfo {
    String notifyPrepareFinish();
    boolean completeStop();
}
