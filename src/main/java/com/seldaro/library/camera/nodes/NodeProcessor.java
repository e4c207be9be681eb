/*
 * Named node that processes frames and receives input signals, with a priority and an enabled
 * flag. NodeGraph gathers implementers into its processor list, and BaseNode implements process
 * with a countdown gate.
 */
package com.seldaro.library.camera.nodes;

import com.seldaro.library.renderarch.arch.FrameResult;
import com.seldaro.library.renderarch.arch.data.frame.FrameState;
import com.seldaro.library.renderarch.arch.data.frame.InputFrame;

public interface NodeProcessor extends NamedNode {

    void process(InputFrame param, FrameResult context);

    void onInput(Object signal);

    void onInputWithContext(Object signal, FrameState frameState);

    int getPriority();

    boolean isEnabled();
}
