/*
 * Adds caution colours, a plan list and a summary for the lips. Unlike BaseMakeupResult, its plan
 * list holds LipPlanResult items rather than CommonPlanBean.
 */
package com.seldaro.makeupassistant.bean.result.makeup;

import com.seldaro.makeupassistant.bean.result.makeup.plan.LipPlanResult;

import java.util.List;

/**
 * 嘴唇部位decision
 */
public class LipPartResult extends BasePartResult {
    private List<String> caution_color;
    private List<LipPlanResult> plan;
    private String summary;

    public List<String> getCaution_color() {
        return caution_color;
    }

    public List<LipPlanResult> getPlan() {
        return plan;
    }

    public String getSummary() {
        return summary;
    }

    public void setCaution_color(List<String> caution_color) {
        this.caution_color = caution_color;
    }

    public void setPlan(List<LipPlanResult> plan) {
        this.plan = plan;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
