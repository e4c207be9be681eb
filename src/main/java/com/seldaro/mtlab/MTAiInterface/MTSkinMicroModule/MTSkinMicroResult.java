/*
 * Wraps one skin micro-analysis run: the input size, orientation, normalize flag, run time and the
 * MTSkinMicro fields. clone() gives the copy its own size object, rebuilt from width and height,
 * plus a clone of skinMicro. The primitive fields are copied by Object.clone.
 */
package com.seldaro.mtlab.MTAiInterface.MTSkinMicroModule;

import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineSize;

public class MTSkinMicroResult implements Cloneable {
    /**
     * 输入图像尺寸
     */
    public MTAiEngineSize size;

    /**
     * 图像方向
     */
    public int orientation;
    /**
     * 图像是否经过归一化操作
     */
    public boolean normalize;
    /**
     * 算法运行时间
     */
    public float runTime;
    /**
     * 皮肤微观结构体
     */
    public MTSkinMicro skinMicro;

    @Override
    public Object clone() throws CloneNotSupportedException {
        MTSkinMicroResult mtSkinMicroResult = (MTSkinMicroResult) super.clone();
        if (null != mtSkinMicroResult) {
            if (null != size) {
                mtSkinMicroResult.size = new MTAiEngineSize(this.size.width, this.size.height);
            }
            if (null != skinMicro) {
                mtSkinMicroResult.skinMicro = (MTSkinMicro) this.skinMicro.clone();
            }
        }
        return mtSkinMicroResult;
    }
}
