/*
 * Carries three nullable string values, a category id, an official URL and a third id field, as
 * plain properties with no validation or derived state.
 */
package com.seldaro.makeupcore.bean;

public class TryBuyBean extends BaseBean {
    private String taobao_id;
    private String official_url;
    private String categoryid;

    public String getCategoryid() {
        return categoryid;
    }

    public String getOfficial_url() {
        return official_url;
    }

    public String getTaobao_id() {
        return taobao_id;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public void setOfficial_url(String official_url) {
        this.official_url = official_url;
    }

    public void setTaobao_id(String taobao_id) {
        this.taobao_id = taobao_id;
    }
}
