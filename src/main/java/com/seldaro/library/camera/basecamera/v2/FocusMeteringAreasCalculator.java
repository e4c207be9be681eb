/*
 * Turns a tap at (x, y) inside a view rectangle into one camera2 focus and metering area in sensor
 * active-array coordinates. calculateFocusAreas normalizes the tap to 0..1, rotates it by the
 * display orientation and mirrors it for front lenses. toMeteringArea then rotates it by sensor
 * orientation and places a square around it inside the zoom crop from getZoomCropRect. The
 * square's size and weight come from FocusRegionConfig. All camera state is read from the
 * CameraInfoImpl2 passed in, whose stored characteristics must be non-null.
 */
package com.seldaro.library.camera.basecamera.v2;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class FocusMeteringAreasCalculator {

    private static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    /**
     * Rotates a normalized point to match sensor orientation; at 90 degrees, (0.2, 0.7) becomes
     * (0.7, 0.8). Only 0, 90, 180 and 270 are accepted, and any other value throws.
     */
    private static PointF rotatePoint(CameraInfoImpl2 cameraInfoImpl2, PointF pointF) {
        int sensorOrientation = cameraInfoImpl2.getOrientation();
        if (sensorOrientation == 0) {
            return pointF;
        }
        if (sensorOrientation == 90) {
            return new PointF(pointF.y, 1.0f - pointF.x);
        }
        if (sensorOrientation == 180) {
            return new PointF(1.0f - pointF.x, 1.0f - pointF.y);
        }
        if (sensorOrientation == 270) {
            return new PointF(1.0f - pointF.y, pointF.x);
        }
        throw new IllegalArgumentException("Unsupported Sensor Orientation");
    }

    /**
     * Builds the sensor crop for the current zoom: half the active array's size divided by
     * zoomRatio, centered. A 4000x3000 array at zoom 2.0 gives (1000, 750, 3000, 2250), and at 1.0
     * the result is (0, 0, 4000, 3000).
     */
    private static Rect getZoomCropRect(CameraInfoImpl2 cameraInfo) {
        float zoomRatio = cameraInfo.getZoomRatio();
        Rect rect = cameraInfo.getCameraCharacteristics().get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        int width = rect.width() / 2;
        int height = rect.height() / 2;
        int width2 = (int) ((((float) rect.width()) * 0.5f) / zoomRatio);
        int height2 = (int) ((((float) rect.height()) * 0.5f) / zoomRatio);
        return new Rect(width - width2, height - height2, width + width2, height + height2);
    }

    private static MTCamera.FocusArea toMeteringArea(CameraInfoImpl2 cameraInfo, PointF pointF, Rect rect) {
        if (Logger2.isEnabled()) {
            Logger2.log("FocusMeteringAreasCalculator", "regionForNormalizedCoord : " + pointF.toString() + "/" + rect.toString());
        }
        // Half the square's side is 0.1225 times 0.5 times the crop's shorter edge. For the crop
        // (1000, 750, 3000, 2250) this is 91, so the point (0.5, 0.5) yields (1909, 1409, 2091,
        // 1591).
        int i = (int) (FocusRegionConfig.getRegionFactor() * 0.5f * ((float) Math.min(rect.width(), rect.height())));
        PointF rotatePoint = rotatePoint(cameraInfo, pointF);
        int width = (int) ((rotatePoint.x * ((float) rect.width())) + ((float) rect.left));
        int height = (int) ((rotatePoint.y * ((float) rect.height())) + ((float) rect.top));
        Rect rect2 = new Rect(width - i, height - i, width + i, height + i);
        // Each edge is clamped into the crop, so near a border the square is cut short rather than
        // shifted.
        rect2.left = clamp(rect2.left, rect.left, rect.right);
        rect2.top = clamp(rect2.top, rect.top, rect.bottom);
        rect2.right = clamp(rect2.right, rect.left, rect.right);
        rect2.bottom = clamp(rect2.bottom, rect.top, rect.bottom);
        if (Logger2.isEnabled()) {
            Logger2.log("FocusMeteringAreasCalculator", "regionForNormalizedCoord : " + rect2.toString());
        }
        // The area's weight is FocusRegionConfig's scaled size, 122.
        return new MTCamera.FocusArea(FocusRegionConfig.getRegionSizeScaled(), rect2);
    }

    public static List<MTCamera.FocusArea> calculateFocusAreas(int x, int y, Rect rect, CameraInfoImpl2 cameraInfo) {
        float[] coords = {((float) x) / ((float) rect.width()), ((float) y) / ((float) rect.height())};
        Matrix matrix = new Matrix();
        // Rotation is about the normalized center; with displayOrientation 90, (0.2, 0.3) maps to
        // (0.7, 0.2).
        matrix.setRotate((float) cameraInfo.getDisplayOrientation(), 0.5f, 0.5f);
        matrix.mapPoints(coords);
        if ("FRONT_FACING".equals(cameraInfo.getFacing())) {
            // Front lenses are mirrored horizontally after the rotation.
            coords[0] = 1.0f - coords[0];
        }
        MTCamera.FocusArea toMeteringArea = toMeteringArea(cameraInfo, new PointF(coords[0], coords[1]), getZoomCropRect(cameraInfo));
        // The result always holds exactly one area.
        ArrayList<MTCamera.FocusArea> arrayList = new ArrayList<>();
        arrayList.add(toMeteringArea);
        return arrayList;
    }
}
