/*
 * Describes the eye part with two colour lists, one of colours to be careful with and one of
 * recommended colours, plus one eye shadow plan and one eyeliner plan. The two lists are
 * independent, so nothing stops a colour from appearing in both.
 */
package com.seldaro.makeupassistant.bean.result.makeup;

import com.seldaro.makeupassistant.bean.result.makeup.plan.EyeShadowPlanResult;
import com.seldaro.makeupassistant.bean.result.makeup.plan.EyelinerPlanResult;

import java.util.List;

/**
 * 眼睛部位decision
 */
public class EyePartResult extends BasePartResult {
    private List<String> caution_color;
    /**
     * Each eye plan is a single object rather than a list as in the other parts, so an absent plan
     * shows up as a null reference.
     */
    private EyeShadowPlanResult plan_eye_shadow;
    private EyelinerPlanResult plan_eyeliner;
    private List<String> recommend_color;

    public List<String> getCaution_color() {
        return caution_color;
    }

    public EyeShadowPlanResult getPlan_eye_shadow() {
        return plan_eye_shadow;
    }

    public EyelinerPlanResult getPlan_eyeliner() {
        return plan_eyeliner;
    }

    public List<String> getRecommend_color() {
        return recommend_color;
    }

    public void setCaution_color(List<String> caution_color) {
        this.caution_color = caution_color;
    }

    public void setPlan_eye_shadow(EyeShadowPlanResult plan_eye_shadow) {
        this.plan_eye_shadow = plan_eye_shadow;
    }

    public void setPlan_eyeliner(EyelinerPlanResult plan_eyeliner) {
        this.plan_eyeliner = plan_eyeliner;
    }

    public void setRecommend_color(List<String> recommend_color) {
        this.recommend_color = recommend_color;
    }
}
