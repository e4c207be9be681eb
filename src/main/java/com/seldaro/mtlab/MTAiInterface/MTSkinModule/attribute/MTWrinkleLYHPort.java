/*
 * Splits skin lines into wrinkles and fine lines, each with a mask image and contour lists,
 * alongside an overall score and raw score data. clone keeps Object.clone's copy of the score and
 * replaces each mask with the mask's own clone. It then rebuilds both contour lists with new
 * points and copies the score array.
 */
package com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.PointF;

import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineImage;

import java.util.ArrayList;

/**====================
 *    美肌模块内部接口
 * 区分皱纹与细纹
 *====================**/
public class MTWrinkleLYHPort implements Cloneable {
    public float score = 0;//皱纹程度

    public MTAiEngineImage wrinkle_mask;//皱纹显示mask
    public MTAiEngineImage fineline_mask;//细纹显示mask

    public ArrayList<ArrayList<PointF>> wrinkle_path_points;//皱纹轮廓点
    public ArrayList<ArrayList<PointF>> fineline_path_points;//细纹轮廓点

    public float[] score_datas = null;//得分值

    @Override
    public Object clone() throws CloneNotSupportedException {
        MTWrinkleLYHPort wrinkle = (MTWrinkleLYHPort)super.clone();
        // A null mask stays null; how deep each mask copy goes is decided by
        // MTAiEngineImage.clone.
        if (this.wrinkle_mask != null) {
            wrinkle.wrinkle_mask = (MTAiEngineImage)this.wrinkle_mask.clone();
        }
        if (this.fineline_mask != null) {
            wrinkle.fineline_mask = (MTAiEngineImage)this.fineline_mask.clone();
        }
        // Rebuilt only when non-empty, so an empty list stays shared with the original; each
        // nested list must be non-null.
        if (this.wrinkle_path_points != null && this.wrinkle_path_points.size() > 0) {
            ArrayList<ArrayList<PointF>> all_points = new ArrayList<ArrayList<PointF>>();
            for (int i=0;i<this.wrinkle_path_points.size();i++) {
                ArrayList<PointF> contour_points = new ArrayList<PointF>();
                ArrayList<PointF> path_points = this.wrinkle_path_points.get(i);
                for (int j=0;j<path_points.size();j++) {
                    PointF point = new PointF(path_points.get(j).x, path_points.get(j).y);
                    contour_points.add(point);
                }
                all_points.add(contour_points);
            }

            wrinkle.wrinkle_path_points = all_points;
        }
        // Fine-line contours are copied exactly like the wrinkle contours above.
        if (this.fineline_path_points != null && this.fineline_path_points.size() > 0) {
            ArrayList<ArrayList<PointF>> all_points = new ArrayList<ArrayList<PointF>>();
            for (int i=0;i<this.fineline_path_points.size();i++) {
                ArrayList<PointF> contour_points = new ArrayList<PointF>();
                ArrayList<PointF> path_points = this.fineline_path_points.get(i);
                for (int j=0;j<path_points.size();j++) {
                    PointF point = new PointF(path_points.get(j).x, path_points.get(j).y);
                    contour_points.add(point);
                }
                all_points.add(contour_points);
            }

            wrinkle.fineline_path_points = all_points;
        }

        // Copied whenever non-null, empty arrays included; score is not computed from this array
        // anywhere in this class.
        if (this.score_datas != null) {
            float score_array[] = new float[this.score_datas.length];
            System.arraycopy(this.score_datas,0,score_array,0, this.score_datas.length);
            wrinkle.score_datas = score_array;
        }

        return wrinkle;
    }
}
