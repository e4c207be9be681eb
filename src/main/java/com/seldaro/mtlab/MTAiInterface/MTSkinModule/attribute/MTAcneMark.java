/*
 * Stores acne-mark detection output: a count, covering rectangles with confidences, and a severity
 * score. Clone rebuilds both arrays so the copy and the original share no mutable state.
 */
package com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.RectF;

public class MTAcneMark implements Cloneable {
    /**
     * 痘印个数
     */
    public int acnemark_count = 0;
    /**
     * 痘印覆盖区域
     */
    public RectF[] acnemark_rects = null;
    /**
     * 痘印个数矩形框置信度
     */
    public float[] acnemark_rect_conf = null;
    /**
     * 痘印严重程度分
     */
    public float acnemark_score = 0.0f;

    /**
     * Count and score come over through super.clone. Each array is replaced only when it is
     * non-null and non-empty; otherwise the clone keeps the same reference.
     */
    public Object clone() throws CloneNotSupportedException {
        MTAcneMark acnemark = (MTAcneMark)super.clone();
        if (acnemark == null)
            return acnemark;

        // 痘印覆盖区域
        if (this.acnemark_rects != null && this.acnemark_rects.length > 0) {
            acnemark.acnemark_rects = new RectF[this.acnemark_rects.length];
            for (int i = 0; i < this.acnemark_rects.length; i++) {
                // Each rectangle is copied by value, so later edits to either result stay local to
                // it.
                acnemark.acnemark_rects[i] = new RectF(this.acnemark_rects[i]);
            }
        }
        // 痘印个数矩形框置信度
        if (this.acnemark_rect_conf != null && this.acnemark_rect_conf.length > 0) {
            acnemark.acnemark_rect_conf = new float[this.acnemark_rect_conf.length];
            // System.arraycopy copies the float values, so a clone of {0.9, 0.7} keeps those
            // numbers even if the source array is rewritten.
            System.arraycopy(this.acnemark_rect_conf, 0, acnemark.acnemark_rect_conf, 0,
                    this.acnemark_rect_conf.length);
        }

        return acnemark;
    }
}
