/*
 * Records a presence flag and a bounding rectangle for each of five face areas. clone copies the
 * flags through Object.clone and gives the copy its own RectF for every rectangle that is set.
 */
package com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.RectF;

/**====================
 *   美肌模块内部接口
 * 检测返回人脸内红血丝参数
 *====================**/
public class MTRosacea implements Cloneable {
    public boolean nose = false;            // 鼻
    public boolean leftCheek = false;       // 左脸颊
    public boolean rightCheek = false;      // 右脸颊
    public boolean forehead = false ;       // 前额
    public boolean chin = false;            // 下巴

    /**
     * Each rect stays null until assigned; nothing here ties a rect to its flag, so a true flag
     * does not guarantee a rect.
     */
    public RectF noseRect = null;       // 鼻子所在区域
    public RectF leftcheekRect = null;  // 左脸颊所在区域
    public RectF rightcheekRect = null; // 右脸颊所在区域
    public RectF foreheadRect = null ;  // 前额所在区域
    public RectF chinRect = null;       // 下巴所在区域

    @Override
    public Object clone() throws CloneNotSupportedException {
        MTRosacea mt = (MTRosacea)super.clone();
        if (mt == null) {
            return mt;
        }
        // new RectF(RectF) copies the four edges, so editing the clone's rect leaves the
        // original's rect unchanged.
        if (this.noseRect != null) {
            mt.noseRect = new RectF(this.noseRect);
        }
        if (this.leftcheekRect != null) {
            mt.leftcheekRect = new RectF(this.leftcheekRect);
        }
        if (this.rightcheekRect != null) {
            mt.rightcheekRect = new RectF(this.rightcheekRect);
        }
        if (this.foreheadRect != null) {
            mt.foreheadRect = new RectF(this.foreheadRect);
        }
        if (this.chinRect != null) {
            mt.chinRect = new RectF(this.chinRect);
        }

        return mt;
    }
}
