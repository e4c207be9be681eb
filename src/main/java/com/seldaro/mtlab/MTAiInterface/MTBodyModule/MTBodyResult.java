/*
 * Bundles the body detection output for one image: its size, orientation, normalisation flag, run
 * time, and three MTBody arrays for the pose, contour and box results. clone gives a deep copy of
 * all of it.
 */
package com.seldaro.mtlab.MTAiInterface.MTBodyModule;

import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineSize;

/**
 * 人体结果集
 */
public class MTBodyResult implements Cloneable {
    public MTAiEngineSize size; /** 检测图像的大小 **/
    public MTBody[] poseBodys;  //姿态人体检测结果
    public MTBody[] contourBodys; //轮廓人体检测结果
    public MTBody[] humanBodys; //box人体检测结果
    public boolean normalize;   //是否有归一化
    public int orientation;     //图片的旋转角度
    public float runTime;       //检测耗时

    @Override
    public Object clone() throws CloneNotSupportedException {
        MTBodyResult bodyResult = (MTBodyResult) super.clone();
        if (bodyResult == null) {
            return bodyResult;
        }
        // size is rebuilt from its width and height. Each non-empty body array is replaced by a
        // new array filled from MTBody.clone, while null or zero-length arrays keep the reference
        // that super.clone copied.
        if (size != null) {
            bodyResult.size = new MTAiEngineSize(size.width, size.height);
        }
        if (poseBodys != null && poseBodys.length > 0) {
            bodyResult.poseBodys = new MTBody[poseBodys.length];
            for (int i = 0; i < bodyResult.poseBodys.length; i++) {
                bodyResult.poseBodys[i] = (MTBody) poseBodys[i].clone();
            }
        }
        // Checking the copy's field here gives the same answer as checking the original, because
        // super.clone has already copied the reference.
        if (bodyResult.contourBodys != null && contourBodys.length > 0) {
            bodyResult.contourBodys = new MTBody[contourBodys.length];
            for (int i = 0; i < bodyResult.contourBodys.length; i++) {
                bodyResult.contourBodys[i] = (MTBody) contourBodys[i].clone();
            }
        }
        if (bodyResult.humanBodys != null && humanBodys.length > 0) {
            bodyResult.humanBodys = new MTBody[humanBodys.length];
            for (int i = 0; i < bodyResult.humanBodys.length; i++) {
                bodyResult.humanBodys[i] = (MTBody) humanBodys[i].clone();
            }
        }
        return bodyResult;
    }
}
