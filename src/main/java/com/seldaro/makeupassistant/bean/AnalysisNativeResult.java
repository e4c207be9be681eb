/*
 * Pairs a position string with an untyped result object. Code that reads getResult must cast it to
 * whatever type the setter stored.
 */
package com.seldaro.makeupassistant.bean;

import com.seldaro.makeupcore.bean.BaseBean;

public class AnalysisNativeResult extends BaseBean{
    private String position;
    private Object result;


    public String getPosition() {
        return position;
    }

    public Object getResult() {
        return result;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
