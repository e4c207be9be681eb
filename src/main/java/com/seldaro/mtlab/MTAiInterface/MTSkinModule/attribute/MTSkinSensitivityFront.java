/*
 * Describes a sensitive-skin result with a flag, an area, contour lists and a mask image. clone
 * gives the copy its own mask through the mask's clone and rebuilds each contour with new points.
 */
package com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.PointF;

import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineImage;

import java.util.ArrayList;

/**====================
 *    美肌模块内部接口
 * 人脸皮肤敏感区域
 *====================**/
public class MTSkinSensitivityFront implements Cloneable {
    public boolean isSensitive = false;                 // 是否敏感
    public float sensitiveArea = 0;                     // 严重敏感区域的面积（点数）
    public ArrayList<ArrayList<PointF>> sensitivePath;  // 严重敏感区域的轮廓坐标点
    public MTAiEngineImage sensitiveMask;               // 严重敏感区域掩膜

    /**
     * sensitivePath is also left null by default, so readers must null-check both fields.
     */
    public MTSkinSensitivityFront() {
        sensitiveMask = null;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        MTSkinSensitivityFront sensitive_front = (MTSkinSensitivityFront)super.clone();
        // A null mask stays null; how deep the mask copy goes is decided by MTAiEngineImage.clone.
        if (this.sensitiveMask != null) {
            sensitive_front.sensitiveMask = (MTAiEngineImage)this.sensitiveMask.clone();
        }

        // An empty path list is skipped and stays shared with the original; each nested list must
        // be non-null, because its size is read.
        if (this.sensitivePath != null && this.sensitivePath.size() > 0) {
            ArrayList<ArrayList<PointF>> paths = new ArrayList<ArrayList<PointF>>();
            for (int i=0;i<this.sensitivePath.size();i++) {
                ArrayList<PointF> path_points = new ArrayList<PointF>();
                ArrayList<PointF> contour_points = this.sensitivePath.get(i);
                for (int j=0;j<contour_points.size();j++) {
                    PointF point = new PointF(contour_points.get(j).x, contour_points.get(j).y);
                    path_points.add(point);
                }
                paths.add(path_points);
            }
            sensitive_front.sensitivePath = paths;
        }

        return sensitive_front;
    }
}
