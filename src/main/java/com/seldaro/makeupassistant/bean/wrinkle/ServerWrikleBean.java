/*
 * Mutable holder for five int arrays, falingwen, taitouwen, xiwen, yuweiwen and zhouwen, each with
 * a getter and setter; nothing here fixes their length or checks their contents, and each is null
 * until set.
 */
package com.seldaro.makeupassistant.bean.wrinkle;

import com.seldaro.makeupcore.bean.BaseBean;

public class ServerWrikleBean extends BaseBean {
    private int[] falingwen;
    private int[] taitouwen;
    private int[] xiwen;
    private int[] yuweiwen;
    private int[] zhouwen;

    /**
     * Getters return the very array that was passed in, not a copy, so writing into it changes
     * what this bean holds.
     */
    public int[] getFalingwen() {
        return this.falingwen;
    }

    public int[] getTaitouwen() {
        return this.taitouwen;
    }

    public int[] getXiwen() {
        return this.xiwen;
    }

    public int[] getYuweiwen() {
        return this.yuweiwen;
    }

    public int[] getZhouwen() {
        return this.zhouwen;
    }

    public void setFalingwen(int[] falingwen) {
        this.falingwen = falingwen;
    }

    public void setTaitouwen(int[] taitouwen) {
        this.taitouwen = taitouwen;
    }

    public void setXiwen(int[] xiwen) {
        this.xiwen = xiwen;
    }

    public void setYuweiwen(int[] yuweiwen) {
        this.yuweiwen = yuweiwen;
    }

    public void setZhouwen(int[] zhouwen) {
        this.zhouwen = zhouwen;
    }
}
