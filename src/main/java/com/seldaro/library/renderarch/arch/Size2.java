/*
 * Mutable pair of integer width and height with value equality, usable as a hash key. set and
 * copyFrom overwrite both fields in place, and matches tests against raw ints without building a
 * new object.
 */
package com.seldaro.library.renderarch.arch;

public class Size2 {
    public int height;
    public int width;

    public Size2() {
        this.width = 0;
        this.height = 0;
    }

    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void set(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void copyFrom(Size2 size) {
        this.width = size.width;
        this.height = size.height;
    }

    /**
     * Compares against raw values without building a second Size2.
     */
    public boolean matches(int width, int height) {
        return this.width == width && this.height == height;
    }

    @Override
    public boolean equals(Object obj) {
        // Any non-Size2 argument, null included, gives false.
        if (obj instanceof Size2) {
            Size2 other = (Size2) obj;
            if (this.width == other.width && this.height == other.height) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Rotates width by 16 bits and XORs it with height, e.g. 1920x1080 gives 125829120 XOR
        // 1080 = 125830200, so swapped sizes such as 1080x1920 usually hash differently.
        return this.height ^ ((this.width << 16) | (this.width >>> 16));
    }

    @Override
    public String toString() {
        // Formats as width, x, height, e.g. 1920x1080.
        return this.width + "x" + this.height;
    }
}
