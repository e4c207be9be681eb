/*
 * Holds shiny-area results as a count, an array of rectangles and an area share; clone copies the
 * array and every rectangle in it.
 */
package com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.RectF;

/**====================
 *   美肌模块内部接口
 * 检测人脸油光区域
 *====================**/
public class MTShinyFace implements Cloneable {
    /**
     * Kept apart from shiny_rects.length; nothing here checks that the two agree.
     */
    public int shiny_count = 0; // 返回油光部分个数

    public RectF shiny_rects[] = null; //详细信息,返回人脸中的油光部分
    public float skiny_area_percent = 0; //油光区域在人脸中占比

    @Override
    public Object clone() throws CloneNotSupportedException {
        MTShinyFace mt = (MTShinyFace)super.clone();
        if (mt == null) {
            return mt;
        }
        // An empty array is not copied and stays shared with the original.
        if (this.shiny_rects != null && this.shiny_rects.length > 0) {
            RectF shiny_rects[] = new RectF[this.shiny_rects.length];
            for (int i=0;i<this.shiny_rects.length;i++) {
                shiny_rects[i] = new RectF(this.shiny_rects[i]);
            }
            mt.shiny_rects = shiny_rects;
        }

        return mt;
    }
}
