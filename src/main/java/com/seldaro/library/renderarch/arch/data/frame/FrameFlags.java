/*
 * Holds a single active flag. copyFrom copies it, and reset leaves it unchanged.
 */
package com.seldaro.library.renderarch.arch.data.frame;

public class FrameFlags extends Copyable<FrameFlags> {
    public boolean active;

    public void copyFrom(FrameFlags src) {
        active = src.active;
    }

    public void reset() {

    }
}
