/*
 * A sensitivity flag and a score, both primitives, so the field copy from Object.clone is already
 * complete.
 */
package com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute;

/**====================
 *   美肌模块内部接口
 * 皮肤敏感度
 *====================**/
public class MTSkinSensitivity implements Cloneable {
    public boolean isSensitive = false;     // 是否敏感
    // 敏感系数
    public float sensitiveScore = 0;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return (MTSkinSensitivity)super.clone();
    }
}
