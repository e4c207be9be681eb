/*
 * Lists the skin ability dimensions; each constant carries a fixed display name that getName
 * returns unchanged.
 */
package com.seldaro.makeupassistant.report.model;

public enum Dimension {
    blood_circulation("血液循环力"),
    sun_damage_resistance("抗晒能力"),
    water_retention("肌肤保水力"),
    actinic_force("抗光化力"),
    saccharification("抗糖化力"),
    acne("抵御粉刺力");
    private String mName;

    Dimension(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
