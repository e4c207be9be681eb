/*
 * Stores mole detection output: a count, rectangles with confidences, an area ratio and a severity
 * score. Clone rebuilds both arrays so the copy is independent.
 */
package com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.RectF;

public class MTNevus implements Cloneable {
    /**
     * 痣个数
     */
    public int nevus_count = 0;
    /**
     * 痣矩形区域
     */
    public RectF[] nevus_rects = null;
    /**
     * 痣个数矩形框置信度
     */
    public float[] nevus_rect_conf = null;
    /**
     * 痣占面积比例
     */
    public float nevus_area_percent = 0.0f;
    /**
     * 痣严重程度分
     */
    public float nevus_score = 0.0f;

    /**
     * super.clone copies the count, ratio and score. Each array is replaced only when non-empty; a
     * null or empty one keeps the shallow-copied reference.
     */
    public Object clone() throws CloneNotSupportedException {
        MTNevus nevus = (MTNevus)super.clone();
        if (nevus == null)
            return nevus;

        // 痣覆盖区域
        if (this.nevus_rects != null && this.nevus_rects.length > 0) {
            nevus.nevus_rects = new RectF[this.nevus_rects.length];
            for (int i = 0; i < this.nevus_rects.length; i++) {
                // Each RectF is copied, so resizing a box in the clone does not change the source.
                nevus.nevus_rects[i] = new RectF(this.nevus_rects[i]);
            }
        }
        // 痣个数矩形框置信度
        if (this.nevus_rect_conf != null && this.nevus_rect_conf.length > 0) {
            nevus.nevus_rect_conf = new float[this.nevus_rect_conf.length];
            // Copies the confidence values; a source of {0.8, 0.6} gives a new array with the same
            // two values.
            System.arraycopy(this.nevus_rect_conf, 0, nevus.nevus_rect_conf, 0,
                    this.nevus_rect_conf.length);
        }

        return nevus;
    }
}
