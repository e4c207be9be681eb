/*
 * Holds eye-line results for each side: region polygons, flags for wrinkles and for fine lines,
 * and area ratios. Clone deep-copies both point lists and takes the flags and ratios from the
 * shallow copy. The copy therefore shares no point objects with the source.
 */
package com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * 眼纹：包括皱纹、细纹
 */
public class MTEyeWrinkle implements Cloneable {
    /**
     * 左脸眼纹覆盖区域
     */
    public ArrayList<ArrayList<PointF>> left_path_points = null;
    /**
     * 右脸眼纹覆盖区域
     */
    public ArrayList<ArrayList<PointF>> right_path_points = null;
    /**
     * 左脸皱纹
     */
    public boolean wrinkle_left = false;
    /**
     * 右脸皱纹
     */
    public boolean wrinkle_right = false;
    /**
     * 左脸细纹
     */
    public boolean fineline_left = false;
    /**
     * 右脸细纹
     */
    public boolean fineline_right = false;
    /**
     * 左脸眼纹占面积比例
     */
    public float left_area_percent = 0.0f;
    /**
     * 右脸眼纹占面积比例
     */
    public float right_area_percent = 0.0f;

    /**
     * super.clone copies all four booleans and both floats. Only left_path_points and
     * right_path_points are rebuilt, and each is skipped when null or empty, keeping the
     * shallow-copied reference.
     */
    public Object clone() throws CloneNotSupportedException {
        MTEyeWrinkle wrinkle = (MTEyeWrinkle)super.clone();
        if (wrinkle == null)
            return wrinkle;

        // 左眼
        if (this.left_path_points != null && this.left_path_points.size() > 0) {
            // New outer list for the left side. Every inner list must be non-null, because its
            // size is read.
            wrinkle.left_path_points = new ArrayList<>();
            for (int i = 0; i < this.left_path_points.size(); i++) {
                ArrayList<PointF> region = new ArrayList<>();
                ArrayList<PointF> regionInSource = this.left_path_points.get(i);
                for (int j = 0; j < regionInSource.size(); j++) {
                    // Points are rebuilt from their coordinates, so left regions of 3 and 4 points
                    // give 7 new PointF objects; a null point would throw here.
                    region.add(new PointF(regionInSource.get(j).x, regionInSource.get(j).y));
                }
                wrinkle.left_path_points.add(region);
            }
        }
        // 右眼
        if (this.right_path_points != null && this.right_path_points.size() > 0) {
            // The right side is handled separately, so the two sides never share an inner list.
            wrinkle.right_path_points = new ArrayList<>();
            for (int i = 0; i < this.right_path_points.size(); i++) {
                ArrayList<PointF> region = new ArrayList<>();
                ArrayList<PointF> regionInSource = this.right_path_points.get(i);
                for (int j = 0; j < regionInSource.size(); j++) {
                    region.add(new PointF(regionInSource.get(j).x, regionInSource.get(j).y));
                }
                wrinkle.right_path_points.add(region);
            }
        }

        return wrinkle;
    }
}
