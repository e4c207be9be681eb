/*
 * Width and height threshold read from config, checked against an actual size by matches through a
 * pluggable SizeComparator; equality and hashing use width and height only.
 */
package com.seldaro.library.camera.strategy.config;

import unnamed.SqlHelper;

public class SizeConfig extends ConfigRepository {
    /**
     * Both dimensions are Integer.MAX_VALUE, so with DefaultSizeComparator it matches only a size
     * of exactly that value.
     */
    public static final SizeConfig MAX = new SizeConfig(Integer.MAX_VALUE, Integer.MAX_VALUE);
    private int height;
    /**
     * Starts at 0 and nothing in this class changes it, so matches takes the width-and-height
     * branch.
     */
    private int mode = 0;
    private int width;

    public static class DefaultSizeComparator implements SizeComparator {
        @Override
        public boolean widthAtLeast(int configuredWidth, int actualWidth) {
            // Passes when the actual value reaches the configured one; equal counts as passing.
            return actualWidth >= configuredWidth;
        }

        @Override
        public boolean heightAtLeast(int configuredHeight, int actualHeight) {
            return actualHeight >= configuredHeight;
        }
    }

    public interface SizeComparator {
        boolean widthAtLeast(int configured, int actual);

        boolean heightAtLeast(int configured, int actual);
    }

    public SizeConfig() {
        super("MTSizeConfigValue");
    }

    public SizeConfig(int width, int height) {
        this();
        this.width = width;
        this.height = height;
    }

    // Mode 0 needs width and height, 1 only width, 2 only height, 3 either of them.
    public boolean matches(int targetWidth, int targetHeight, SizeComparator comparator) {
        // Example with 1280x720 at mode 0 and DefaultSizeComparator: target 1920x1080 passes,
        // while 1920x600 fails on height. Modes other than 0 to 3 return false.
        int mode = getMode();
        if (mode != 0) {
            if (mode == 1) {
                return comparator.widthAtLeast(getWidth(), targetWidth);
            } else if (mode != 2) {
                if (mode != 3) {
                    return false;
                }
                return comparator.widthAtLeast(getWidth(), targetWidth) || comparator.heightAtLeast(getWidth(), targetHeight);
            } else {
                return comparator.heightAtLeast(getHeight(), targetHeight);
            }
        }
        return comparator.widthAtLeast(getWidth(), targetWidth) && comparator.heightAtLeast(getHeight(), targetHeight);
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getMode() {
        return this.mode;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof SizeConfig) {
            SizeConfig sizeConfig = (SizeConfig) obj;
            return this.width == sizeConfig.width && this.height == sizeConfig.height;
        }
        return false;
    }

    public int hashCode() {
        int width = this.width;
        // Height XORed with width rotated by 16 bits; width 1920 (0x780) and height 1080 give
        // 0x07800438.
        return this.height ^ ((width << 16) | (width >>> 16));
    }

    public String toString() {
        // For example, width 1920 and height 1080 give size=1920:1080:0.
        return SqlHelper.newStringBuilder("size=").append(this.width).append(":").append(this.height).append(":").append(this.mode).toString();
    }
}
