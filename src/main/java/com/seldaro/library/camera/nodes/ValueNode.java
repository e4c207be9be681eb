/*
 * Named node that reports readiness and evaluates a value from a FrameState; NodeGraph keeps these
 * in getValueNodes.
 */
package com.seldaro.library.camera.nodes;

import com.seldaro.library.renderarch.arch.data.frame.FrameState;

public interface ValueNode extends NamedNode {

    boolean isReady();

    Object evaluate(FrameState frameState);
}
