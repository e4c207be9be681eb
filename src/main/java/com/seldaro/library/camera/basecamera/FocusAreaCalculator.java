/*
 * Turns a touch point on the preview into a single focus rectangle in the driver's fixed -1000 to
 * 1000 coordinate space. It maps a box around the touch through the inverse of the sensor-to-view
 * matrix, then shifts the box back inside the bounds without resizing it.
 */
package com.seldaro.library.camera.basecamera;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class FocusAreaCalculator {
    public static List<MTCamera.FocusArea> calculateFocusAreas(int eventX, int eventY, Rect boundaries,
                                                     int offsetWidth, int offsetHeight, int areaSize,
                                                     MTCamera.CameraDevice2 cameraInfo) {
        // Returns null rather than an empty list when no camera is given.
        if(cameraInfo == null) {
            Logger2.warning("FocusMeteringAreasCalculator", "calculateFocusAreas cameraInfo is null!");
            return null;
        }
        // calculate areas within boundaries.
        RectF areas = new RectF();
        // The box is centred on the touch and is 2*offsetWidth by 2*offsetHeight in view pixels.
        areas.left = eventX - offsetWidth;
        areas.top = eventY - offsetHeight;
        areas.right = eventX + offsetWidth;
        areas.bottom = eventY + offsetHeight;

        // apply transformation matrix.
        Rect fa = new Rect();
        // The sensor orientation is passed in as the rotation in degrees.
        Matrix inverse = createTransformMatrix("FRONT_FACING".equals(cameraInfo.getFacing()),
                cameraInfo.getOrientation(),
                boundaries.width(), boundaries.height());
        // Mapping a rotated rectangle yields its axis-aligned bounds, and round then snaps those
        // to integers.
        inverse.mapRect(areas);
        areas.round(fa);

        // check all borders.
        Rect maxBounds = new Rect(-1000, -1000, 1000, 1000);
        int offsetLeft = 0;

        //保持有效区域不越界，当有越界时，偏移有效区域
        if (fa.left < maxBounds.left) {
            // Each axis is shifted once; for example, left -1100 and right -900 get +100, giving
            // -1000 to -800.
            offsetLeft = maxBounds.left - fa.left;
        } else if (fa.right > maxBounds.right) {
            offsetLeft = maxBounds.right - fa.right;
        }

        int offsetTop = 0;
        if (fa.top < maxBounds.top) {
            offsetTop = maxBounds.top - fa.top;
        } else if (fa.bottom > maxBounds.bottom) {
            offsetTop = maxBounds.bottom - fa.bottom;
        }
        //正式偏移
        fa.offset(offsetLeft, offsetTop);

        // build focus areas.
        List<MTCamera.FocusArea> focusAreas = new ArrayList<>();
        focusAreas.add(new MTCamera.FocusArea(areaSize, fa));

        return focusAreas;
    }

    private static Matrix createTransformMatrix(boolean mirror, int sensorOrientation,
                                                int width, int height) {
        // The forward matrix takes driver space to the view: it mirrors for the front camera,
        // rotates by the sensor orientation, scales by width/2000, then centres. For a width of
        // 1080, driver x 1000 maps to 540 and then to 1080. The inverse maps view points back into
        // driver space.
        Matrix matrix = new Matrix();
        Matrix inverse = new Matrix();
        matrix.setScale(mirror ? -1f : 1f, 1f);
        matrix.postRotate(sensorOrientation);
        matrix.postScale(width / 2000f, height / 2000f);
        matrix.postTranslate(width / 2f, height / 2f);
        matrix.invert(inverse);
        return inverse;
    }
}
