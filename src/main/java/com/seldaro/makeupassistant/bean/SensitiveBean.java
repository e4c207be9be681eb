/*
 * Holds an integer has value and a float number, both set at construction and replaceable through
 * setters. No no-argument constructor is declared.
 */
package com.seldaro.makeupassistant.bean;

import com.seldaro.makeupcore.bean.BaseBean;

public class SensitiveBean extends BaseBean {
    private int has;
    private float number;

    public SensitiveBean(int has, float number) {
        this.has = has;
        this.number = number;
    }

    public int getHas() {
        return has;
    }

    public float getNumber() {
        return number;
    }

    public void setHas(int has) {
        this.has = has;
    }

    public void setNumber(float number) {
        this.number = number;
    }
}
