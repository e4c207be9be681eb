/*
 * A mutable colour-and-title pair, both null until set; it extends no BaseBean, so unlike the
 * beans based on it, it does not implement Serializable.
 */
package com.seldaro.makeupassistant.bean.result.skin;

/** One colour swatch of the skin-quality result: its colour ("#RRGGBB") and title. */
public class SkinTitleColorBean {

    private String color;
    private String title;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
