/*
 * Read-only response holder; no code here assigns code or data, so they keep 0 and null unless
 * filled by reflection.
 */
package com.seldaro.makeupcore.bean;

import java.util.List;

/**
 * The online model list response: code 1 is success, data holds the models.
 */
public class ResultModelBean {
    private int code;
    private List<ModelBean> data;

    public int getCode() {
        return code;
    }

    public List<ModelBean> getData() {
        return data;
    }
}
