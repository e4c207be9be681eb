/*
 * Adds a list of CommonPlanBean plans and a summary string for base makeup to the shared part
 * fields. Both are stored by reference and start null.
 */
package com.seldaro.makeupassistant.bean.result.makeup;

import com.seldaro.makeupassistant.bean.result.makeup.plan.CommonPlanBean;

import java.util.List;

public class BaseMakeupResult extends BasePartResult{
    private List<CommonPlanBean> plan;


    private String summary;

    public List<CommonPlanBean> getPlan() {
        return plan;
    }

    public String getSummary() {
        return summary;
    }

    public void setPlan(List<CommonPlanBean> plan) {
        this.plan = plan;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
