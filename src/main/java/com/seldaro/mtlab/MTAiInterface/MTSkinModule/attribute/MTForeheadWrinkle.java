/*
 * Holds forehead-wrinkle results: region polygons, a presence flag and an area ratio. Clone
 * deep-copies the polygons so the copy owns all of its points.
 */
package com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.PointF;

import java.util.ArrayList;

public class MTForeheadWrinkle implements Cloneable {
    /**
     * 抬头纹覆盖区域
     */
    public ArrayList<ArrayList<PointF>> path_points = null;
    /**
     * 抬头纹
     */
    public boolean forehead_wrinkle = false;
    /**
     * 抬头纹占面积比例
     */
    public float wrinkle_area_percent = 0.0f;

    /**
     * The flag and the ratio come from super.clone. path_points is rebuilt only when non-empty; a
     * null or empty list keeps the shallow-copied reference.
     */
    public Object clone() throws CloneNotSupportedException {
        MTForeheadWrinkle wrinkle = (MTForeheadWrinkle)super.clone();
        if (wrinkle == null)
            return wrinkle;
        // 区域
        if (this.path_points != null && this.path_points.size() > 0) {
            wrinkle.path_points = new ArrayList<>();
            for (int i = 0; i < this.path_points.size(); i++) {
                ArrayList<PointF> region = new ArrayList<>();
                ArrayList<PointF> regionInSource = this.path_points.get(i);
                for (int j = 0; j < regionInSource.size(); j++) {
                    // Three regions of 2 points each give 6 new PointF objects. Inner lists and
                    // their points must be non-null.
                    region.add(new PointF(regionInSource.get(j).x, regionInSource.get(j).y));
                }
                wrinkle.path_points.add(region);
            }
        }

        return wrinkle;
    }
}
