/*
 * Holds nasolabial-fold results for each side of the face: region polygons, presence flags and
 * area ratios. Clone rebuilds the left and right nested point lists, so the copy shares no lists
 * or points with the source.
 */
package com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.PointF;

import java.util.ArrayList;

public class MTNasolabialFold implements Cloneable {
    /**
     * 左脸法令纹覆盖区域
     */
    public ArrayList<ArrayList<PointF>> left_path_points = null;
    /**
     * 右脸法令纹覆盖区域
     */
    public ArrayList<ArrayList<PointF>> right_path_points = null;
    /**
     * 左脸法令纹
     */
    public boolean nasolabialfold_left = false;
    /**
     * 右脸法令纹
     */
    public boolean nasolabialfold_right = false;
    /**
     * 左脸法令纹占面积比例
     */
    public float left_area_percent = 0.0f;
    /**
     * 右脸法令纹占面积比例
     */
    public float right_area_percent = 0.0f;

    /**
     * super.clone copies the booleans and floats. Each side's list is deep-copied only when
     * non-null and non-empty, and otherwise keeps the shallow-copied reference.
     */
    public Object clone() throws CloneNotSupportedException {
        MTNasolabialFold nasolabialFold = (MTNasolabialFold)super.clone();
        if (nasolabialFold == null)
            return nasolabialFold;

        // 左脸
        if (this.left_path_points != null && this.left_path_points.size() > 0) {
            // New outer list for the left side. Each inner region is read for its size, so none
            // may be null.
            nasolabialFold.left_path_points = new ArrayList<>();
            for (int i = 0; i < this.left_path_points.size(); i++) {
                ArrayList<PointF> region = new ArrayList<>();
                ArrayList<PointF> regionInSource = this.left_path_points.get(i);
                for (int j = 0; j < regionInSource.size(); j++) {
                    // Copies points by x and y, so a left side with one region of 8 points gives 8
                    // new PointF objects in the clone.
                    region.add(new PointF(regionInSource.get(j).x, regionInSource.get(j).y));
                }
                nasolabialFold.left_path_points.add(region);
            }
        }
        // 右脸
        if (this.right_path_points != null && this.right_path_points.size() > 0) {
            // The right side runs the same nested copy on its own data, so a missing left side
            // does not stop the right side from being copied.
            nasolabialFold.right_path_points = new ArrayList<>();
            for (int i = 0; i < this.right_path_points.size(); i++) {
                ArrayList<PointF> region = new ArrayList<>();
                ArrayList<PointF> regionInSource = this.right_path_points.get(i);
                for (int j = 0; j < regionInSource.size(); j++) {
                    region.add(new PointF(regionInSource.get(j).x, regionInSource.get(j).y));
                }
                nasolabialFold.right_path_points.add(region);
            }
        }

        return nasolabialFold;
    }
}
