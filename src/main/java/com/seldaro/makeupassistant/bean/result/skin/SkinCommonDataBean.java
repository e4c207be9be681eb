/*
 * Mutable data holder for one skin item: a question string, a pic string, three conditioning
 * strings and three nursing strings, each a plain field with its own getter and setter. The
 * numbered variants are independent fields, not parts of one value, so setting conditioning leaves
 * conditioning_1 and conditioning_2 untouched, and every string stays null until set.
 */
package com.seldaro.makeupassistant.bean.result.skin;

import com.seldaro.makeupcore.bean.BaseBean;

public class SkinCommonDataBean extends BaseBean {
    private String conditioning;
    private String conditioning_1;
    private String conditioning_2;
    private String nursing;
    private String nursing_1;
    private String nursing_2;
    private String pic;
    private String question;
    /**
     * A primitive int, so it reads 0 when never set rather than null; nothing here checks its
     * range or keeps it unique among items.
     */
    private int sort;

    public String getConditioning() {
        return this.conditioning;
    }

    public String getConditioning_1() {
        return this.conditioning_1;
    }

    public String getConditioning_2() {
        return this.conditioning_2;
    }

    public String getNursing() {
        return this.nursing;
    }

    public String getNursing_1() {
        return this.nursing_1;
    }

    public String getNursing_2() {
        return this.nursing_2;
    }

    public String getPic() {
        return this.pic;
    }

    public String getQuestion() {
        return this.question;
    }

    public int getSort() {
        return this.sort;
    }

    public void setConditioning(String conditioning) {
        this.conditioning = conditioning;
    }

    public void setConditioning_1(String conditioning_1) {
        this.conditioning_1 = conditioning_1;
    }

    public void setConditioning_2(String conditioning_2) {
        this.conditioning_2 = conditioning_2;
    }

    public void setNursing(String nursing) {
        this.nursing = nursing;
    }

    public void setNursing_1(String nursing_1) {
        this.nursing_1 = nursing_1;
    }

    public void setNursing_2(String nursing_2) {
        this.nursing_2 = nursing_2;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
