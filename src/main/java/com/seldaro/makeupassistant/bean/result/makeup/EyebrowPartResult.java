/*
 * Adds a caution text, a CommonPlanBean plan list and a summary for the eyebrow. These mirror
 * BaseMakeupResult's plan and summary but are declared separately, so the two classes share no
 * type beyond BasePartResult.
 */
package com.seldaro.makeupassistant.bean.result.makeup;

import com.seldaro.makeupassistant.bean.result.makeup.plan.CommonPlanBean;

import java.util.List;

/**
 * 眉毛部位decision
 */
public class EyebrowPartResult extends BasePartResult{
    private String caution_txt;
    private List<CommonPlanBean> plan;
    private String summary;

    public String getCaution_txt() {
        return caution_txt;
    }

    public List<CommonPlanBean> getPlan() {
        return plan;
    }

    public String getSummary() {
        return summary;
    }

    public void setCaution_txt(String caution_txt) {
        this.caution_txt = caution_txt;
    }

    public void setPlan(List<CommonPlanBean> plan) {
        this.plan = plan;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
