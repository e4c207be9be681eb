package com.seldaro.library.camera.util;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * 当前类通过sensor传感器的信息来确定手机的旋转方向。
 */
public class OrientationListener extends OrientationEventListener {

    //当前量化后的旋转角度（0、90、180、270）
    private int orientation;

    private OrientationCallback callback;


    public OrientationListener(Context context, OrientationCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onOrientationChanged(int newOrientation) {
        // Unknown readings are dropped here, so they reach neither callback.
        if (newOrientation == ORIENTATION_UNKNOWN) {
            return;
        }

        // orientation starts at 0, so a first reading inside a dead band keeps 0.
        int newOrientationInt = quantizeOrientation(newOrientation, orientation);
        // onRotationChanged fires only when the quantized value changes;
        // onOrientationDegreesChanged fires for every known reading.
        if (orientation != newOrientationInt) {
            orientation = newOrientationInt;
            if (callback != null) {
                callback.onRotationChanged(orientation);
            }
        }

        if (callback != null) {
            callback.onOrientationDegreesChanged(newOrientation);
        }
    }

    /**
     * quantize the raw degree value from Orientation Event Listener
     * to 0, 90, 180 or 270; values between these ranges keep the last orientation
     *
     * @param orientation        raw orientation value from 0 degree to 359 degree
     * @param lastOrientationInt the last quantized orientation in degrees
     * @return the quantized orientation in degrees
     */
    private int quantizeOrientation(int orientation, int lastOrientationInt) {
        int newOrientationInt;
        // The 10-degree gaps (41-49, 131-139, 221-229, 311-319) keep the previous value, so a
        // device held near a boundary does not flip back and forth. For example, 45 after 90 stays
        // 90.
        if ((orientation >= 0 && orientation <= 40) || (orientation < 360 && orientation >= 320)) {
            newOrientationInt = 0;
        } else if (orientation >= 50 && orientation <= 130) {
            newOrientationInt = 90;
        } else if (orientation >= 140 && orientation <= 220) {
            newOrientationInt = 180;
        } else if (orientation >= 230 && orientation <= 310) {
            newOrientationInt = 270;
        } else {
            newOrientationInt = lastOrientationInt;
        }
        return newOrientationInt;
    }

    public int getOrientation() {
        return orientation;
    }

    public interface OrientationCallback {
        void onRotationChanged(int rotation);

        void onOrientationDegreesChanged(int orientation);
    }
}
