/*
 * Holds blackhead results: a count, a level, a score, an area ratio, a density ratio, a mask
 * image, region polygons and nose contour polygons. Clone deep-copies both polygon lists but
 * leaves blackheads_mask as the reference that super.clone copied, so the copy and the original
 * point to the same image object.
 */
package com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.PointF;

import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineImage;

import java.util.ArrayList;

public class MTBlackHeadDL implements Cloneable {
    // 黑头个数
    public int blackheads_count = 0;
    // 最严重分级结果
    public int blackheads_level = 0;
    // 分数
    public float blackheads_score = 0.0f;
    // 黑头占皮肤区域面积比例
    public float blackheads_area_percent = 0.0f;
    // 黑头密集度
    public float blackheads_Dense_ratio = 0.0f;
    // 覆盖图
    public MTAiEngineImage blackheads_mask = null;

    // 黑头覆盖区域的多边形
    public ArrayList<ArrayList<PointF>> path_points = null;
    // 鼻子轮廓点集
    public ArrayList<ArrayList<PointF>> nose_contour_points = null;

    /**
     * All scalar fields come from super.clone. The two point lists are rebuilt in the same way; a
     * null or empty list keeps the shallow-copied reference.
     */
    public Object clone() throws CloneNotSupportedException {
        MTBlackHeadDL blackHeadDL = (MTBlackHeadDL)super.clone();
        if (blackHeadDL == null)
            return blackHeadDL;

        // 黑头覆盖区域
        if (this.path_points != null && this.path_points.size() > 0) {
            // Builds a new list for each region. For regions of 4 and 6 points, the clone holds
            // two new lists with 10 new PointF objects.
            blackHeadDL.path_points = new ArrayList<>();
            for (int i = 0; i < this.path_points.size(); i++) {
                ArrayList<PointF> region = new ArrayList<>();
                ArrayList<PointF> regionInSource = this.path_points.get(i);
                for (int j = 0; j < regionInSource.size(); j++) {
                    region.add(new PointF(regionInSource.get(j).x, regionInSource.get(j).y));
                }
                blackHeadDL.path_points.add(region);
            }
        }
        // 鼻子连线轮廓
        if (this.nose_contour_points != null && this.nose_contour_points.size() > 0) {
            // Nose contours use the same nested copy, so inner lists and the points inside them
            // must be non-null.
            blackHeadDL.nose_contour_points = new ArrayList<>();
            for (int i = 0; i < this.nose_contour_points.size(); i++) {
                ArrayList<PointF> region = new ArrayList<>();
                ArrayList<PointF> regionInSource = this.nose_contour_points.get(i);
                for (int j = 0; j < regionInSource.size(); j++) {
                    region.add(new PointF(regionInSource.get(j).x, regionInSource.get(j).y));
                }
                blackHeadDL.nose_contour_points.add(region);
            }
        }
        return blackHeadDL;
    }
}
