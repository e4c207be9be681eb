/*
 * Carries pore segmentation output: scalar measures, a mask image, two sets of contour lists and
 * two numeric arrays. clone starts from Object.clone, which copies the scalars by value. It then
 * gives the copy its own contour lists, arrays and mask, so changing one object does not alter the
 * other.
 */
package com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.PointF;

import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineImage;

import java.util.ArrayList;

/**======================
 *    美肌模块内部接口
 * 人脸毛孔的分割
 *======================**/
public class MTPoreSeg implements Cloneable {
    public int  pore_count = 0;                   // 毛孔个数

    public MTAiEngineImage pore_mask;            // 毛孔分割结果图
    public ArrayList<ArrayList<PointF>> path_points;    // 毛孔轮廓点

    public int[] pore_coarse_region = null;   // 毛孔粗略区域
    public float pore_score = 0;    // 毛孔的程度
    public float pore_area = 0;     // 毛孔的面积
    public float pore_percent = 0;  // 毛孔占比

    public ArrayList<ArrayList<PointF>> pore_region = null; // 毛孔区域轮廓点

    public float[] score_datas = null;  // 得分数据

    @Override
    public Object clone() throws CloneNotSupportedException {
        MTPoreSeg pore_seg = (MTPoreSeg)super.clone();
        if (pore_seg == null) {
            return pore_seg;
        }

        // Contour lists are rebuilt only when non-empty, so an empty list stays shared with the
        // original. Every nested list must be non-null, and each point becomes a new PointF built
        // from its x and y.
        if (this.pore_region != null && this.pore_region.size() > 0) {
            ArrayList<ArrayList<PointF>> all_contour_points = new ArrayList<ArrayList<PointF>>();
            for (int i=0;i<this.pore_region.size();i++) {
                ArrayList<PointF> contour_points = new ArrayList<PointF>();
                ArrayList<PointF> path_points = this.pore_region.get(i);
                for (int j=0;j<path_points.size();j++) {
                    PointF point = new PointF(path_points.get(j).x, path_points.get(j).y);
                    contour_points.add(point);
                }
                all_contour_points.add(contour_points);
            }

            pore_seg.pore_region = all_contour_points;
        }
        if (this.path_points != null && this.path_points.size() > 0) {
            ArrayList<ArrayList<PointF>> all_path_points = new ArrayList<ArrayList<PointF>>();
            for (int i=0;i<this.path_points.size();i++) {
                ArrayList<PointF> path = new ArrayList<PointF>();
                ArrayList<PointF> path_points = this.path_points.get(i);
                for (int j=0;j<path_points.size();j++) {
                    PointF point = new PointF(path_points.get(j).x, path_points.get(j).y);
                    path.add(point);
                }
                all_path_points.add(path);
            }

            pore_seg.path_points = all_path_points;
        }

        // Unlike the contour lists above, arrays are copied whenever they are non-null, even when
        // empty, because only null is tested here.
        if (this.score_datas != null) {
            float score_array[] = new float[this.score_datas.length];
            System.arraycopy(this.score_datas,0,score_array,0, this.score_datas.length);
            pore_seg.score_datas = score_array;
        }
        if (this.pore_coarse_region != null) {
            int pore_coarse_region[] = new int[this.pore_coarse_region.length];
            System.arraycopy(this.pore_coarse_region,0,pore_coarse_region,0, this.pore_coarse_region.length);
            pore_seg.pore_coarse_region = pore_coarse_region;
        }

        // The copied mask comes from MTAiEngineImage.clone, so how deep the image copy goes is
        // decided there; a null mask stays null.
        if (this.pore_mask != null) {
            pore_seg.pore_mask = (MTAiEngineImage)this.pore_mask.clone();
        }

        return pore_seg;
    }
}
