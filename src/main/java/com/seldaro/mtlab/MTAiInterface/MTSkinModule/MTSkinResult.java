/*
 * Holds the output of one skin-analysis run: an array of MTSkin entries plus orientation, a
 * normalized size, a normalize flag and a run time. Its clone method gives a copy whose size and
 * skins can be changed without touching the original.
 */
package com.seldaro.mtlab.MTAiInterface.MTSkinModule;

import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineSize;

public class MTSkinResult implements Cloneable {
    /**
     * 皮肤、斑点分析结果
     */
    public MTSkin[] skins = null;
    /**
     * 皮肤图片转向
     */
    public int orientation = 0;
    /**
     * 检测的肤质标准化长宽
     */
    public MTAiEngineSize size;
    /**
     * 肤质是否经过标准化
     */
    public boolean normalize = false;
    /**
     * 运行耗时
     */
    public float runTime = 0.0f;

    /**
     * super.clone copies orientation, normalize and runTime directly, so only size and skins need
     * new objects; a null or zero-length skins array stays as the shallow-copied reference.
     */
    public Object clone() throws CloneNotSupportedException {
        MTSkinResult result = (MTSkinResult)super.clone();
        if (result == null)
            return result;
        // MTAiEngineSize
        if (this.size != null) {
            result.size = new MTAiEngineSize(this.size.width, this.size.height);
        }
        // MTSkin
        if (this.skins != null && this.skins.length > 0) {
            result.skins = new MTSkin[this.skins.length];
            for (int i = 0; i < this.skins.length; i++) {
                // Every element must be non-null, because clone is called on it; each element's
                // copy depends on MTSkin's own clone.
                result.skins[i] = (MTSkin)this.skins[i].clone();
            }
        }
        return result;
    }
}
