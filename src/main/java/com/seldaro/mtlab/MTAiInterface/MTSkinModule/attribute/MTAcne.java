/*
 * Stores acne detection output: a count, rectangles with a confidence for each, and a severity
 * score. Cloning gives the copy its own rectangle and confidence arrays.
 */
package com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.RectF;

public class MTAcne implements Cloneable {
    /**
     * 痘痘个数
     */
    public int acne_count = 0;
    /**
     * 痘痘个数矩形区域
     */
    public RectF[] acne_rects = null;
    /**
     * 痘痘个数矩形区域置信度
     */
    public float[] acne_rect_conf = null;
    /**
     * 痘痘严重程度分
     */
    public float acne_score = 0.0f;

    /**
     * super.clone already copies acne_count and acne_score; only the two arrays are rebuilt, and a
     * null or empty array keeps the shallow-copied reference.
     */
    public Object clone() throws CloneNotSupportedException {
        MTAcne acne = (MTAcne)super.clone();
        if (acne == null)
            return acne;

        if (this.acne_rects != null && this.acne_rects.length > 0) {
            acne.acne_rects = new RectF[this.acne_rects.length];
            for (int i = 0; i < this.acne_rects.length; i++) {
                // RectF's copy constructor gives the clone a separate rectangle, so moving one box
                // does not shift the other.
                acne.acne_rects[i] = new RectF(this.acne_rects[i]);
            }
        }

        if (this.acne_rect_conf != null && this.acne_rect_conf.length > 0) {
            acne.acne_rect_conf = new float[this.acne_rect_conf.length];
            System.arraycopy(this.acne_rect_conf, 0, acne.acne_rect_conf, 0,
                    this.acne_rect_conf.length);
        }

        return acne;
    }
}
