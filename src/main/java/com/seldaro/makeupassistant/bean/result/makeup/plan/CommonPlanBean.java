/*
 * Mutable data holder for one plan entry: a title, a summary and a pic string, each stored and
 * returned unchanged by plain setters and getters, and null until set.
 */
package com.seldaro.makeupassistant.bean.result.makeup.plan;

import com.seldaro.makeupcore.bean.BaseBean;

public class CommonPlanBean extends BaseBean {
    private String pic;
    private String summary;
    private String title;

    public String getPic() {
        return this.pic;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getTitle() {
        return this.title;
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
