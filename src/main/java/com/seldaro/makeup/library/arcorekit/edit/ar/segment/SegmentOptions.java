/*
 * Holds separate switches for body and hair segmentation, both false until set, as Java boolean
 * fields default to false; there is no sky switch.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.segment;

public class SegmentOptions {
    private boolean bodySegmentEnabled;
    private boolean hairSegmentEnabled;

    public void setBodySegmentEnabled(boolean bodySegmentEnabled) {
        this.bodySegmentEnabled = bodySegmentEnabled;
    }

    public boolean getBodySegmentEnabled() {
        return bodySegmentEnabled;
    }

    public void setHairSegmentEnabled(boolean hairSegmentEnabled) {
        this.hairSegmentEnabled = hairSegmentEnabled;
    }

    public boolean getHairSegmentEnabled() {
        return hairSegmentEnabled;
    }
}
