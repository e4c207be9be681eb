/*
 * Holds eye-bag region polygons for the left and right eye as nested point lists. Clone copies
 * both sides down to each point, so the copy owns its geometry.
 */
package com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * 眼袋
 */
public class MTEyeBag implements Cloneable {
    /**
     * 左眼覆盖区域
     */
    public ArrayList<ArrayList<PointF>> left_path_points = null;
    /**
     * 右眼覆盖区域
     */
    public ArrayList<ArrayList<PointF>> right_path_points = null;

    /**
     * With no scalar fields, the clone's only work beyond super.clone is rebuilding the two lists;
     * a null or empty side keeps the shallow-copied reference.
     */
    public Object clone() throws CloneNotSupportedException {
        MTEyeBag eyeBag = (MTEyeBag)super.clone();
        if (eyeBag == null)
            return eyeBag;

        // 左眼
        if (this.left_path_points != null && this.left_path_points.size() > 0) {
            // Builds a new outer list. Each inner region must be non-null, because its size is
            // read below.
            eyeBag.left_path_points = new ArrayList<>();
            for (int i = 0; i < this.left_path_points.size(); i++) {
                ArrayList<PointF> region = new ArrayList<>();
                ArrayList<PointF> regionInSource = this.left_path_points.get(i);
                for (int j = 0; j < regionInSource.size(); j++) {
                    // A left eye with one region of 6 points gives 6 new PointF objects, so moving
                    // a point in the clone leaves the source unchanged.
                    region.add(new PointF(regionInSource.get(j).x, regionInSource.get(j).y));
                }
                eyeBag.left_path_points.add(region);
            }
        }
        // 右眼
        if (this.right_path_points != null && this.right_path_points.size() > 0) {
            // The right eye is copied in the same way but on its own, so an empty right side does
            // not affect the copied left side.
            eyeBag.right_path_points = new ArrayList<>();
            for (int i = 0; i < this.right_path_points.size(); i++) {
                ArrayList<PointF> region = new ArrayList<>();
                ArrayList<PointF> regionInSource = this.right_path_points.get(i);
                for (int j = 0; j < regionInSource.size(); j++) {
                    region.add(new PointF(regionInSource.get(j).x, regionInSource.get(j).y));
                }
                eyeBag.right_path_points.add(region);
            }
        }

        return eyeBag;
    }
}
