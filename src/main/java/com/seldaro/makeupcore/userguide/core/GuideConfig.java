/*
 * Plain settings holder passed from the Builder to GuideController.
 */
package com.seldaro.makeupcore.userguide.core;

public class GuideConfig {

    // 遮罩颜色
    public int maskColor;

    // 点击后是否关闭
    public boolean dismissOnTap;

    /**
     * When true, GuideController reuses a guide layout already in the container under the guide
     * layout id.
     */
    public boolean cancelable;

    public GuideConfig() {
        this.maskColor = 0xB3000000;
        this.dismissOnTap = true;
        this.cancelable = true;
    }

    public GuideConfig(int maskColor, boolean dismissOnTap, boolean cancelable) {
        this.maskColor = maskColor;
        this.dismissOnTap = dismissOnTap;
        this.cancelable = cancelable;
    }


}
