/*
 * Holds one detected body (its bounding box, box score, keypoint positions and keypoint scores)
 * and gives a deep copy through clone, so a copy can be changed without touching the original.
 */
package com.seldaro.mtlab.MTAiInterface.MTBodyModule;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * 人体的一些属性
 */
public class MTBody implements Cloneable {
    public RectF boundRect;                  //人体在二维图像中的矩形框，左上角为坐标原点
    public float boundScore;                 //人体分数
    public PointF[] bodyPoints;              //人体关键点
    public float[] bodyScores;               //人体关键点分数

    @Override
    public Object clone() throws CloneNotSupportedException {
        MTBody body = (MTBody) super.clone();
        if (body == null) {
            return body;
        }
        if (boundRect != null) {
            body.boundRect = new RectF(boundRect);
        }
        // Each point is rebuilt from its x and y, so the copy gets new PointF objects. A null or
        // zero-length array keeps the reference that super.clone already copied.
        if (bodyPoints != null && bodyPoints.length > 0) {
            body.bodyPoints = new PointF[bodyPoints.length];
            for (int i = 0; i < bodyPoints.length; i++) {
                body.bodyPoints[i] = new PointF(bodyPoints[i].x, bodyPoints[i].y);
            }
        }
        if (bodyScores != null && bodyScores.length > 0) {
            body.bodyScores = new float[bodyScores.length];
            System.arraycopy(bodyScores, 0, body.bodyScores, 0, bodyScores.length);
        }
        return body;
    }
}
