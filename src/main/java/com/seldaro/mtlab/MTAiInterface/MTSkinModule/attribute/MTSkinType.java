/*
 * A skin type code with a T-zone shine ratio and a cheek red value; all are primitives, so
 * Object.clone's field copy is complete.
 */
package com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute;

/**====================
 *   美肌模块内部接口
 * 肤质, T区域油光及脸颊红值
 *====================**/
public class MTSkinType implements Cloneable {
    /**
     * Starts at -1, not 0.
     */
    public int skinType = -1;               // 肌肤属性
    // T区域（鼻子和额头所在区域）中油光区域的占比
    public float tregionShinyRatio = 0;
    // 脸颊区域红色值
    public float cheekRedValue = 0;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return (MTSkinType)super.clone();
    }
}
