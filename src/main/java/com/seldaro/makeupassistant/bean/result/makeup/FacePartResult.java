/*
 * Holds the face part as two plan-and-summary pairs, one for blush and one for trimming, plus a
 * list of nose tags. Each field has its own setter, so a plan list can be present while its
 * summary is null, or the other way round.
 */
package com.seldaro.makeupassistant.bean.result.makeup;

import com.seldaro.makeupassistant.bean.result.makeup.plan.CommonPlanBean;

import java.util.List;

/**
 * 脸部部位decision
 */
public class FacePartResult extends BasePartResult {
    private List<CommonPlanBean> blush_plan;
    private String blush_summary;
    /**
     * Kept apart from the tags inherited from BasePartResult, so nose tags are read through this
     * getter, not through getTags.
     */
    private List<String> nose_tags;
    private List<CommonPlanBean> trimming_plan;
    private String trimming_summary;

    public List<CommonPlanBean> getBlush_plan() {
        return blush_plan;
    }

    public String getBlush_summary() {
        return blush_summary;
    }

    public List<String> getNose_tags() {
        return nose_tags;
    }

    public List<CommonPlanBean> getTrimming_plan() {
        return trimming_plan;
    }

    public String getTrimming_summary() {
        return trimming_summary;
    }

    public void setBlush_plan(List<CommonPlanBean> blush_plan) {
        this.blush_plan = blush_plan;
    }

    public void setBlush_summary(String blush_summary) {
        this.blush_summary = blush_summary;
    }

    public void setNose_tags(List<String> nose_tags) {
        this.nose_tags = nose_tags;
    }

    public void setTrimming_plan(List<CommonPlanBean> trimming_plan) {
        this.trimming_plan = trimming_plan;
    }

    public void setTrimming_summary(String trimming_summary) {
        this.trimming_summary = trimming_summary;
    }
}
