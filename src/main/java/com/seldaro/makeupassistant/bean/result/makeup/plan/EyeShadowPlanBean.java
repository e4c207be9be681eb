/*
 * Mutable data holder for one eye shadow plan entry: a title, summary and pic string plus a list
 * of ColorNamePlanBean color entries, all stored and returned as given.
 */
package com.seldaro.makeupassistant.bean.result.makeup.plan;

import com.seldaro.makeupcore.bean.BaseBean;

import java.util.List;

public class EyeShadowPlanBean extends BaseBean {
    /**
     * The getter hands back the same list object passed to setColors, so edits through either
     * reference are shared; it is null until set.
     */
    private List<ColorNamePlanBean> colors;
    private String pic;
    private String summary;
    private String title;

    public List<ColorNamePlanBean> getColors() {
        return this.colors;
    }

    public String getPic() {
        return this.pic;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getTitle() {
        return this.title;
    }

    public void setColors(List<ColorNamePlanBean> colors) {
        this.colors = colors;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
