/*
 * A mutable pair of colour text and name with plain getters and setters; both start null, and the
 * colour is stored as given, with no parsing or check of its format.
 */
package com.seldaro.makeupassistant.bean.result.makeup.plan;

import com.seldaro.makeupcore.bean.BaseBean;

/**
 * One suggested colour of a makeup plan: its colour as "#RRGGBB" and its name.
 */
public class ColorNamePlanBean extends BaseBean {
    private String color;
    private String name;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
