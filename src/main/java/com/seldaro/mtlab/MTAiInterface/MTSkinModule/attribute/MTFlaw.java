/*
 * Stores skin-flaw detection output: a count, rectangles and an integer type code for each. Clone
 * gives the copy its own rectangle and type arrays.
 */
package com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.RectF;

public class MTFlaw implements Cloneable {
    /**
     * 皮肤瑕疵数目
     */
    public int skinFlawCount = 0;
    /**
     * 皮肤瑕疵个数矩形区域
     */
    public RectF[] skinFlawRect = null;
    /**
     * 瑕疵种类
     */
    public int[] skinFlawType = null;

    /**
     * super.clone copies skinFlawCount. Each array is rebuilt only when non-empty; a null or empty
     * array keeps the shallow-copied reference.
     */
    public Object clone() throws CloneNotSupportedException {
        MTFlaw flaw = (MTFlaw)super.clone();
        if (flaw == null)
            return flaw;

        if (this.skinFlawRect != null && this.skinFlawRect.length > 0) {
            flaw.skinFlawRect = new RectF[this.skinFlawRect.length];
            for (int i = 0; i < this.skinFlawRect.length; i++) {
                flaw.skinFlawRect[i] = new RectF(this.skinFlawRect[i]);
            }
        }

        if (this.skinFlawType != null && this.skinFlawType.length > 0) {
            flaw.skinFlawType = new int[this.skinFlawType.length];
            // Copies the int codes by value, so changing a type code in the clone leaves the
            // source unchanged.
            System.arraycopy(this.skinFlawType, 0, flaw.skinFlawType, 0, this.skinFlawType.length);
        }

        return flaw;
    }
}
