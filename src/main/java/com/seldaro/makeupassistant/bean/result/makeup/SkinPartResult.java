/*
 * Extends the part result with skin details: a picture string, a list of questions, skin age,
 * colour and quality as strings, and a summary. Skin age is held as a String rather than a number,
 * so any numeric use needs parsing and must handle null or non-numeric text.
 */
package com.seldaro.makeupassistant.bean.result.makeup;

import java.util.List;

/**
 * 肤质部位的decision
 */
public class SkinPartResult extends BasePartResult {
    private String pic;
    private List<String> question;
    private String skin_age;
    private String skin_color;
    private String skin_quality;
    private String summary;

    public String getPic() {
        return pic;
    }

    public List<String> getQuestion() {
        return question;
    }

    public String getSkin_age() {
        return skin_age;
    }

    public String getSkin_color() {
        return skin_color;
    }

    public String getSkin_quality() {
        return skin_quality;
    }

    public String getSummary() {
        return summary;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setQuestion(List<String> question) {
        this.question = question;
    }

    public void setSkin_age(String skin_age) {
        this.skin_age = skin_age;
    }

    public void setSkin_color(String skin_color) {
        this.skin_color = skin_color;
    }

    public void setSkin_quality(String skin_quality) {
        this.skin_quality = skin_quality;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
