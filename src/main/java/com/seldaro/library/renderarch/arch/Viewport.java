/*
 * A mutable pixel box kept as edges rather than origin and size.
 */
package com.seldaro.library.renderarch.arch;

/**
 * A pixel region of a render target (left, top, right, bottom), as glViewport is given it.
 */
public class Viewport {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public void set(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * A null source leaves the current edges unchanged.
     */
    public void set(Viewport other) {
        if (other != null) {
            set(other.left, other.top, other.right, other.bottom);
        }
    }

    public void copyFrom(Viewport other) {
        set(other);
    }

    /**
     * Width and height are derived from the edges. Left 10 and right 110 give 100. Nothing orders
     * the edges, so swapped edges give a negative size.
     */
    public int width() {
        return right - left;
    }

    public int height() {
        return bottom - top;
    }
}
