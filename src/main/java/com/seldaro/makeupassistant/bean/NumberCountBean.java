/*
 * Holds a single int count that is fixed at construction; with no setter it can't change
 * afterwards, and BaseBean makes it Serializable.
 */
package com.seldaro.makeupassistant.bean;

import com.seldaro.makeupcore.bean.BaseBean;

/**
 * A skin finding that is just a count (acne, blackheads, spots).
 */
public class NumberCountBean extends BaseBean {
    private int number;

    public NumberCountBean(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
