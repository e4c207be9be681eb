/*
 * Stores six float scores, one per skin dimension, and serves as the diagram of an analysis
 * result. Each value is a primitive float that starts at 0.0f and is set or read directly, with no
 * range check or rounding.
 */
package com.seldaro.makeupassistant.bean.result;

import com.seldaro.makeupcore.bean.BaseBean;

/**
 * 鉴定结果的图形画布Bean
 */
public class DimensionResult extends BaseBean{
    /**
     * 痤疮
     */
    private float acne;
    /**
     * 皮肤紧致
     */
    private float actinic_force;
    /**
     * 血液循环
     */
    private float blood_circulation;
    /**
     * 糖化
     */
    private float saccharification;
    /**
     * 日晒损伤抵抗力
     */
    private float sun_damage_resistance;
    /**
     * 保水
     */
    private float water_retention;

    /**
     * Nothing clamps these values, so a negative, oversized or NaN score passes through unchanged,
     * and any bounding is left to whoever reads them.
     */
    public float getAcne() {
        return acne;
    }

    public float getActinic_force() {
        return actinic_force;
    }

    public float getBlood_circulation() {
        return blood_circulation;
    }

    public float getSaccharification() {
        return saccharification;
    }

    public float getSun_damage_resistance() {
        return sun_damage_resistance;
    }

    public float getWater_retention() {
        return water_retention;
    }

    public void setAcne(float acne) {
        this.acne = acne;
    }

    public void setActinic_force(float actinic_force) {
        this.actinic_force = actinic_force;
    }

    public void setBlood_circulation(float blood_circulation) {
        this.blood_circulation = blood_circulation;
    }

    public void setSaccharification(float saccharification) {
        this.saccharification = saccharification;
    }

    public void setSun_damage_resistance(float sun_damage_resistance) {
        this.sun_damage_resistance = sun_damage_resistance;
    }

    public void setWater_retention(float water_retention) {
        this.water_retention = water_retention;
    }
}
