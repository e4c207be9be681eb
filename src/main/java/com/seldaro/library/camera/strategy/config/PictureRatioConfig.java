/*
 * Width, height and keep-ratio value parsed from a config value; a null keepRatio is stored as
 * false.
 */
package com.seldaro.library.camera.strategy.config;

public class PictureRatioConfig extends ConfigRepository {
    private int height;
    private Boolean keepRatio;
    private String keyString;
    private int width;

    public PictureRatioConfig() {
        super("pictureRatioValue");
        // keepRatio starts as false so the three-argument constructor can use it in place of a
        // null argument.
        this.keepRatio = false;
    }

    public PictureRatioConfig(int width, int height, Boolean keepRatio) {
        super("pictureRatioValue");
        this.keepRatio = false;
        this.width = width;
        this.height = height;
        if (keepRatio == null) {
            keepRatio = this.keepRatio;
        }
        this.keepRatio = keepRatio;
        // Example: 16, 9 and true give 169true; the parts are joined without a separator.
        this.keyString = String.valueOf(width) + height + keepRatio;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public Boolean getKeepRatio() {
        return this.keepRatio;
    }

    public float getRatio() {
        // Float division, so height 0 gives Infinity, or NaN when width is also 0, instead of
        // throwing.
        return (((float) this.width) * 1.0f) / ((float) this.height);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // The super call is the base class equality; the next check then requires a PictureRatioConfig.
        if (!super.equals(obj)) {
            return false;
        }
        if (!(obj instanceof PictureRatioConfig)) {
            return false;
        }
        PictureRatioConfig pictureRatioConfig = (PictureRatioConfig) obj;
        if (this.width == pictureRatioConfig.width && this.height == pictureRatioConfig.height) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // The no-argument constructor leaves keyString null, so the string is built on each call,
        // giving 00false for that instance.
        if (this.keyString == null) {
            return (String.valueOf(this.width) + this.height + this.keepRatio).hashCode();
        }
        return this.keyString.hashCode();
    }
}
