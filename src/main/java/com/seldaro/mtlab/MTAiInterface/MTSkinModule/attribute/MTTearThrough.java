/*
 * Holds contour lists for the left and right eye areas. clone rebuilds each non-empty list with
 * new PointF objects, so the copy and the original share no points.
 */
package com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.PointF;

import java.util.ArrayList;

public class MTTearThrough implements Cloneable {
    public ArrayList<ArrayList<PointF>> left_path_points = null; //左眼泪沟轮廓
    public ArrayList<ArrayList<PointF>> right_path_points = null; //右眼泪沟轮廓

    @Override
    public Object clone() throws CloneNotSupportedException {
        MTTearThrough tt = (MTTearThrough)super.clone();
        if (tt == null) {
            return tt;
        }

        // A null or empty list is skipped and keeps the reference that Object.clone copied; each
        // nested contour must be non-null. Example: two left contours of 5 and 3 points yield two
        // new lists of 5 and 3 new points.
        if (this.left_path_points != null && this.left_path_points.size() > 0) {
            ArrayList<ArrayList<PointF>> all_points = new ArrayList<ArrayList<PointF>>();
            for (int i=0;i<this.left_path_points.size();i++) {
                ArrayList<PointF> contour_points = new ArrayList<PointF>();
                ArrayList<PointF> path_points = this.left_path_points.get(i);
                for (int j=0;j<path_points.size();j++) {
                    PointF point = new PointF(path_points.get(j).x, path_points.get(j).y);
                    contour_points.add(point);
                }
                all_points.add(contour_points);
            }

            tt.left_path_points = all_points;
        }

        // The same rebuild is applied to the right side.
        if (this.right_path_points != null && this.right_path_points.size() > 0) {
            ArrayList<ArrayList<PointF>> all_points = new ArrayList<ArrayList<PointF>>();
            for (int i=0;i<this.right_path_points.size();i++) {
                ArrayList<PointF> contour_points = new ArrayList<PointF>();
                ArrayList<PointF> path_points = this.right_path_points.get(i);
                for (int j=0;j<path_points.size();j++) {
                    PointF point = new PointF(path_points.get(j).x, path_points.get(j).y);
                    contour_points.add(point);
                }
                all_points.add(contour_points);
            }

            tt.right_path_points = all_points;
        }

        return tt;
    }
}
