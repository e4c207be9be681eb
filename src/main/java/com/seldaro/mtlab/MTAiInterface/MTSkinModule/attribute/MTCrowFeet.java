/*
 * Holds crow's-feet results for each side of the face: region polygons, presence flags and area
 * ratios. Clone rebuilds the left and right point lists so edits to one result never reach the
 * other.
 */
package com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * 鱼尾纹
 */
public class MTCrowFeet implements Cloneable {
    /**
     * 左脸鱼尾纹覆盖区域
     */
    public ArrayList<ArrayList<PointF>> left_path_points = null;
    /**
     * 右脸鱼尾纹覆盖区域
     */
    public ArrayList<ArrayList<PointF>> right_path_points = null;
    /**
     * 左脸鱼尾纹
     */
    public boolean crowfeet_left = false;
    /**
     * 右脸鱼尾纹
     */
    public boolean crowfeet_right = false;
    /**
     * 左脸鱼尾纹占面积比例
     */
    public float left_area_percent = 0.0f;
    /**
     * 右脸鱼尾纹占面积比例
     */
    public float right_area_percent = 0.0f;

    /**
     * super.clone already copies the boolean and float fields. Each side is deep-copied
     * separately, and a null or empty list keeps the shallow-copied reference.
     */
    public Object clone() throws CloneNotSupportedException {
        MTCrowFeet crowFeet = (MTCrowFeet)super.clone();
        if (crowFeet == null)
            return crowFeet;

        // 左眼
        if (this.left_path_points != null && this.left_path_points.size() > 0) {
            // New outer list for the left side. Each inner list is read for its size, so it must
            // be non-null.
            crowFeet.left_path_points = new ArrayList<>();
            for (int i = 0; i < this.left_path_points.size(); i++) {
                ArrayList<PointF> region = new ArrayList<>();
                ArrayList<PointF> regionInSource = this.left_path_points.get(i);
                for (int j = 0; j < regionInSource.size(); j++) {
                    // Copies each point by x and y, so a left side with regions of 2 and 3 points
                    // gives 5 new PointF objects.
                    region.add(new PointF(regionInSource.get(j).x, regionInSource.get(j).y));
                }
                crowFeet.left_path_points.add(region);
            }
        }
        // 右眼
        if (this.right_path_points != null && this.right_path_points.size() > 0) {
            // The right side repeats the left-side steps on its own list, so the two sides never
            // share a list or a point.
            crowFeet.right_path_points = new ArrayList<>();
            for (int i = 0; i < this.right_path_points.size(); i++) {
                ArrayList<PointF> region = new ArrayList<>();
                ArrayList<PointF> regionInSource = this.right_path_points.get(i);
                for (int j = 0; j < regionInSource.size(); j++) {
                    region.add(new PointF(regionInSource.get(j).x, regionInSource.get(j).y));
                }
                crowFeet.right_path_points.add(region);
            }
        }

        return crowFeet;
    }
}
