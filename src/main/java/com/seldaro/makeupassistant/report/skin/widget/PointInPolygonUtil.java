/*
 * Tests whether a point lies inside a closed polygon by counting crossings of a horizontal ray to
 * its right. When the count is even (outside), it moves the passed point horizontally onto the
 * nearest edge crossing, so callers can read back the adjusted point.
 */
package com.seldaro.makeupassistant.report.skin.widget;

import android.graphics.PointF;
import android.util.Log;

public class PointInPolygonUtil {

    /*
     * 判断点是否在封闭多边形内部（射线法）
     * 统计过该点的水平线与各边在该点右侧的交点个数，奇数则点在多边形内部
     * 点在外部时，将点沿水平方向移到最近的交点上，否则沿竖直方向移动
     * */
    public static boolean isPointInside(PointF[] boundPolygon, PointF p) {
        long startTime = System.currentTimeMillis();

        int sumX = 0;
        int sumY = 0;
        // The sentinel is larger than any normalized distance, so the first crossing found
        // replaces it.
        float offsetX = Integer.MAX_VALUE;
        float offsetY = Integer.MAX_VALUE;
        for (int i = 0; i < boundPolygon.length; i++) {
            PointF a = boundPolygon[i];
            PointF b = boundPolygon[(i + 1) % boundPolygon.length];
            if (a.y == b.y) {
                continue;
            }
            if (p.y < Math.min(a.y, b.y)) {
                continue;
            }
            // The half-open y test lets a vertex shared by two edges count once. Horizontal edges,
            // skipped above, would divide by zero.
            if (p.y >= Math.max(a.y, b.y)) {
                continue;
            }
            // 由直线上一点和斜率得到该直线方程，进而求得直线与过p点的水平线的交点坐标
            float x = (p.y - a.y) * (b.x - a.x) / (b.y - a.y) + a.x;
            float y = (p.x - a.x) * (b.y - a.y) / (b.x - a.x) + a.y;
            // 交点在p点右侧时计数
            if (x > p.x) {
                sumX++;
            }
            if (y > p.y) {
                sumY++;
            }
            if (Math.abs(x - p.x) < Math.abs(offsetX)) {
                offsetX = x - p.x;
            }
            if (Math.abs(y - p.y) < Math.abs(offsetY)) {
                offsetY = y - p.y;
            }
        }

        if (sumX % 2 == 0) {
            // For the unit square and p=(2,0.5), the crossings are at x=1 and x=0, so the nearest
            // signed offset is -1 and p.x becomes 1.
            p.x += offsetX;
        } else if (sumY % 2 == 0) {
            p.y += offsetY;
        } else {
            if (sumX % 2 == 0 &&     // 在曲线外部
                    sumY % 2 == 0) {
                p.set(0, 0);
            }
        }

        Log.d("GeometryUtil", "Time: " + (System.currentTimeMillis() - startTime)+"ms");
        return sumX % 2 == 1;
    }

}
