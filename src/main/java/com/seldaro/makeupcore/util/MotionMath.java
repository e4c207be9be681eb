/*
 * Geometry helpers for touch gestures: angles and distances between two points, and the distance,
 * midpoint and angle between the first two pointers of a MotionEvent. The pointer helpers catch
 * the exception raised when a second pointer is missing.
 */
package com.seldaro.makeupcore.util;

import android.graphics.PointF;
import android.view.MotionEvent;

public class MotionMath {

    /**
     * Returns the rotation to add to reach a multiple of 90, not the snapped angle itself. For
     * example, 100 gives -10, and -30 (shifted to 330) gives 30. Ties at 45, 135, 225 and 315 snap
     * upward. The result is right for inputs from -360 up to 360.
     */
    public static float snapToRightAngle(float degrees) {
        float snappedAngle = 0;
        if (degrees < 0) {
            degrees += 360;
        }
        if (degrees < 45) {
            snappedAngle = -degrees;
        } else if (degrees >= 45 && degrees < 135) {
            snappedAngle = 90 - degrees;
        } else if (degrees >= 135 && degrees < 225) {
            snappedAngle = 180 - degrees;
        } else if (degrees >= 225 && degrees < 315) {
            snappedAngle = 270 - degrees;
        } else if (degrees >= 315) {
            snappedAngle = 360 - degrees;
        }

        return snappedAngle;
    }

    public static float angleBetweenPoints(float x1, float y1, float x2, float y2) {
        double radian = 0.0;
        try
        {
            // Gives the direction from the second point to the first in degrees, within -180 to
            // 180. For example, (0,0) measured against (1,0) gives 180.
            radian = Math.atan2((y1 - y2), (x1 - x2));
        }
        catch (Exception e)
        {
            return 0.0f ;
        }
        return (float) Math.toDegrees(radian);
    }

    /**
     * Parameters are ordered x1, x2, y1, y2, unlike angleBetweenPoints.
     */
    public static float distanceBetweenPoints(float x1, float x2, float y1, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Uses the pointers at index 0 and 1. With a single pointer getX(1) throws, and the method
     * returns 1.0 rather than 0.
     */
    public static float pointerDistance(MotionEvent e) {
        float scale = 1.0f;
        try
        {

            float x = e.getX(0) - e.getX(1);
            float y = e.getY(0) - e.getY(1);
            scale = (float) Math.sqrt(x * x + y * y) ;
        }
        catch(Exception ex)
        {
            return 1.0f ;
        }
        return scale;
    }

    /**
     * Writes the midpoint of the first two pointers into point. On failure, point keeps its old
     * value.
     */
    public static void setMidpoint(PointF point, MotionEvent event) {
        try
        {
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2) ;
        }
        catch(Exception e)
        {
            e.printStackTrace() ;
        }
    }

    /**
     * Uses the same convention as angleBetweenPoints, from pointer 1 toward pointer 0, and returns
     * 0 when a second pointer is missing.
     */
    public static float pointerAngle(MotionEvent e) {
        float degrees = 0.0f;
        try
        {
            degrees = (float) Math.toDegrees(Math.atan2(e.getY(0) - e.getY(1), e.getX(0) - e.getX(1)));
        }
        catch(Exception ex)
        {
            return 0.0f ;
        }
        return degrees;
    }

}
