/*
 * Carries three independent strings, back, data and front, through plain accessors. Nothing links
 * or checks them, so each one stays null until its setter runs.
 */
package com.seldaro.makeupassistant.bean;

import com.seldaro.makeupcore.bean.BaseBean;

public class ReportExtendBean extends BaseBean {
    private String back;
    private String data;
    private String front;

    public String getBack() {
        return back;
    }

    public String getData() {
        return data;
    }

    public String getFront() {
        return front;
    }

    public void setBack(String back) {
        this.back = back;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setFront(String front) {
        this.front = front;
    }
}
