/*
 * Computes a centred crop rectangle on the sensor for a zoom factor and exposes it through Getter.
 * The constructor starts at zoom 1.
 */
package com.seldaro.library.camera.basecamera.v2.capture2;

import android.graphics.Rect;

import com.seldaro.library.camera.basecamera.v2.holder.Getter;
import com.seldaro.library.camera.util.Logger2;

public class ZoomCropRegion implements Getter {
    private final Rect sensorRect;
    private float maxZoom;
    private Rect cropRegion;

    public ZoomCropRegion(Rect sensor, float maxZoom) {
        sensorRect = sensor;
        this.maxZoom = maxZoom;
        setZoom(1);
    }

    /**
     * Clamps the zoom to the range from 1 to maxZoom, checking 1 last, so a maxZoom below 1 still
     * yields 1. Returns the clamped value. Example on a 4000x3000 sensor at zoom 1.6: deltaX is
     * 1250 and deltaY is 937, giving 750,563,3250,2437, which becomes 752,564,3248,2436 after the
     * even-edge step.
     */
    public float setZoom(float targetZoom) {
        if (targetZoom > maxZoom) {
            targetZoom = maxZoom;
        }
        if (targetZoom < 1) {
            targetZoom = 1;
        }
        if (Logger2.isEnabled()) {
            Logger2.d("ZoomedCropRegion", "setZoom Value : " + targetZoom);
        }
        // Only the width and height are used, so the region is computed relative to the origin and
        // ignores the rect's own left and top.
        Rect rect = sensorRect;
        int centerX = rect.width() / 2;
        int centerY = rect.height() / 2;
        int deltaX = (int) (0.5f * rect.width() / targetZoom);
        int deltaY = (int) (0.5f * rect.height() / targetZoom);

        int left = centerX - deltaX;
        int top = centerY - deltaY;
        int right = centerX + deltaX;
        int bottom = centerY + deltaY;

        // Shrink the region inwards so every edge lies on an even coordinate
        if (left % 2 != 0) left++;
        if (top % 2 != 0) top++;
        if (right % 2 != 0) right--;
        if (bottom % 2 != 0) bottom--;

        cropRegion = new Rect(left, top, right, bottom);
        return targetZoom;
    }

    @Override
    public Object get() {
        return getCropRegion();
    }

    public Rect getCropRegion() {
        return cropRegion;
    }
}
