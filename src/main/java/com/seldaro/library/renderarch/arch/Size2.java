package com.seldaro.library.renderarch.arch;

public class Size2 {
    public int height;
    public int width;

    public Size2() {
        this.width = 0;
        this.height = 0;
    }

    public Size2(int width2, int height2) {
        this.width = width2;
        this.height = height2;
    }

    public void set(int width2, int height2) {
        this.width = width2;
        this.height = height2;
    }

    public void copyFrom(Size2 size) {
        this.width = size.width;
        this.height = size.height;
    }

    public boolean matches(int width2, int height2) {
        return this.width == width2 && this.height == height2;
    }

    @Override
    public boolean equals(Object obj) {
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
        // Rotating width by 16 bits keeps 1920x1080 and 1080x1920 from hashing alike, as plain XOR
        // would.
        return this.height ^ ((this.width << 16) | (this.width >>> 16));
    }

    @Override
    public String toString() {
        return this.width + "x" + this.height;
    }
}
