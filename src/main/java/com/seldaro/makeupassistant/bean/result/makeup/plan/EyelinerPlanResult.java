/*
 * Top-level eyeliner result pairing an overall summary string with a list of EyelinerPlanBean
 * entries; the getter returns the same list that was set, and both fields start null.
 */
package com.seldaro.makeupassistant.bean.result.makeup.plan;

import com.seldaro.makeupcore.bean.BaseBean;

import java.util.List;

public class EyelinerPlanResult extends BaseBean {
    private List<EyelinerPlanBean> plan;
    private String summary;

    public List<EyelinerPlanBean> getPlan() {
        return this.plan;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setPlan(List<EyelinerPlanBean> plan) {
        this.plan = plan;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
