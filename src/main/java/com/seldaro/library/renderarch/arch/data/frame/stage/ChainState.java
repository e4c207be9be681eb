/*
 * Links a stage to input and output FrameCallbacks, with an index and valid, enabled and locked
 * flags.
 */
package com.seldaro.library.renderarch.arch.data.frame.stage;

import com.seldaro.library.renderarch.arch.input.InputCallbacks.FrameCallback;

public class ChainState {
    public boolean valid;
    public FrameCallback input;
    public FrameCallback output;
    public int index;
    public boolean enabled;
    public boolean locked;

    /**
     * Index -1 marks no position. enabled and locked keep their values.
     */
    public void reset() {
        valid = false;
        input = null;
        output = null;
        index = -1;
    }

    /**
     * Copies all six fields. The callbacks are shared by reference.
     */
    public void copyFrom(ChainState state) {
        input = state.input;
        output = state.output;
        index = state.index;
        valid = state.valid;
        enabled = state.enabled;
        locked = state.locked;
    }
}
