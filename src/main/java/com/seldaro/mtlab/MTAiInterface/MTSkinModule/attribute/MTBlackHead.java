/*
 * Stores blackhead detection output: a count, polygon outlines as lists of points, bounding
 * rectangles, and an area ratio. Clone copies every nested list, point and rectangle so the two
 * objects are fully separate.
 */
package com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

public class MTBlackHead implements Cloneable {
    /**
     * 黑头个数
     */
    public int blackheads_count = 0;
    /**
     * 黑头覆盖区域
     */
    public ArrayList<ArrayList<PointF>> path_points = null;
    /**
     * 黑头矩形区域
     */
    public RectF[] blackheads_rect = null;
    /**
     * 黑头占面积比例
     */
    public float blackheads_area_percent = 0.0f;

    /**
     * super.clone handles blackheads_count and blackheads_area_percent. path_points and
     * blackheads_rect are rebuilt only when non-empty; a null or empty field keeps the
     * shallow-copied reference.
     */
    public Object clone() throws CloneNotSupportedException {
        MTBlackHead blackHead = (MTBlackHead)super.clone();
        if (blackHead == null)
            return blackHead;
        // 区域
        if (this.path_points != null && this.path_points.size() > 0) {
            // The outer list and each inner list are new. Every inner list must be non-null,
            // because its size is read.
            blackHead.path_points = new ArrayList<>();
            for (int i = 0; i < this.path_points.size(); i++) {
                ArrayList<PointF> region = new ArrayList<>();
                ArrayList<PointF> regionInSource = this.path_points.get(i);
                for (int j = 0; j < regionInSource.size(); j++) {
                    // Points are rebuilt from x and y, so two regions of 3 and 5 points yield 8
                    // new PointF objects in the clone. A null point would throw here.
                    region.add(new PointF(regionInSource.get(j).x, regionInSource.get(j).y));
                }
                blackHead.path_points.add(region);
            }
        }
        // 区域框
        if (this.blackheads_rect != null && this.blackheads_rect.length > 0) {
            blackHead.blackheads_rect = new RectF[this.blackheads_rect.length];
            for (int i = 0; i < this.blackheads_rect.length; i++) {
                // Rectangles are copied one by one so the clone's array holds no shared RectF.
                blackHead.blackheads_rect[i] = new RectF(this.blackheads_rect[i]);
            }
        }

        return blackHead;
    }
}
