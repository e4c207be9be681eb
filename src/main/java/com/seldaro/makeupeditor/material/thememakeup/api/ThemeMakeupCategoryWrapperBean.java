/*
 * Wraps a list of category beans together with a flag string in one response object; the getter
 * returns the stored list itself, without copying it.
 */
package com.seldaro.makeupeditor.material.thememakeup.api;

import com.seldaro.makeupcore.bean.BaseBean;

import java.util.List;

/**
 * Wrapper bean for theme makeup category
 */
public class ThemeMakeupCategoryWrapperBean extends BaseBean {

    private String flag;
    private List<ThemeMakeupCategoryBean> data;

    public List<ThemeMakeupCategoryBean> getData() {
        return data;
    }

    public String getFlag() {
        return flag;
    }

    public void setData(List<ThemeMakeupCategoryBean> data) {
        this.data = data;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
