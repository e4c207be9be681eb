/*
 * Top-level eye shadow result: an overall summary string plus a list of EyeShadowPlanBean entries,
 * each carrying its own title, summary, pic and colors; both fields are null until set.
 */
package com.seldaro.makeupassistant.bean.result.makeup.plan;

import com.seldaro.makeupcore.bean.BaseBean;

import java.util.List;

public class EyeShadowPlanResult extends BaseBean {
    private List<EyeShadowPlanBean> plan;
    private String summary;

    public List<EyeShadowPlanBean> getPlan() {
        return this.plan;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setPlan(List<EyeShadowPlanBean> plan) {
        this.plan = plan;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
