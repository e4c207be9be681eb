/*
 * Lip result held as a single entry rather than a list: a title, summary, pic string and a list of
 * ColorNamePlanBean colors, the same shape as EyeShadowPlanBean. Every field is stored and
 * returned exactly as given and is null until its setter runs.
 */
package com.seldaro.makeupassistant.bean.result.makeup.plan;

import com.seldaro.makeupcore.bean.BaseBean;

import java.util.List;

public class LipPlanResult extends BaseBean {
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
