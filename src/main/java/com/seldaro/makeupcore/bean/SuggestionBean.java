/*
 * Holds suggested profile values, with avatar, birthday and name as strings and city, country,
 * gender and province as ints, each exposed through a plain getter and setter with no checks or
 * conversion.
 */
package com.seldaro.makeupcore.bean;

/**
 * 建议
 */
public class SuggestionBean extends BaseBean {
    /**
     * suggested_avatar :
     * suggested_birthday : null
     * suggested_city : 0
     * suggested_country : 0
     * suggested_gender : 0
     * suggested_name : null
     * suggested_province : 0
     */

    /**
     * suggested_avatar : 建议头像
     */
    private String suggested_avatar;

    /**
     * suggested_birthday : 建议生日
     */
    private String suggested_birthday;

    /**
     * suggested_city : 建议城市
     */
    private int suggested_city;

    /**
     * suggested_country : 建议国家
     */

    private int suggested_country;

    /**
     * suggested_gender : 建议性别
     */

    private int suggested_gender;

    /**
     * suggested_name : 建议名字
     */
    private String suggested_name;

    /**
     * suggested_province : 建议省
     */
    private int suggested_province;

    /**
     * Returns the stored avatar string as is; the sample lists it empty, and nothing here turns an
     * empty string into null.
     */
    public String getSuggested_avatar() {
        return suggested_avatar;
    }

    public void setSuggested_avatar(String suggested_avatar) {
        this.suggested_avatar = suggested_avatar;
    }

    /**
     * Birthday is kept as a String with no date parsing; it stays null until set, matching the
     * null in the sample above.
     */
    public String getSuggested_birthday() {
        return suggested_birthday;
    }

    public void setSuggested_birthday(String suggested_birthday) {
        this.suggested_birthday = suggested_birthday;
    }

    /**
     * City, country, gender and province are primitive ints, so an absent value cannot be told
     * apart from an explicit 0.
     */
    public int getSuggested_city() {
        return suggested_city;
    }

    public void setSuggested_city(int suggested_city) {
        this.suggested_city = suggested_city;
    }

    public int getSuggested_country() {
        return suggested_country;
    }

    public void setSuggested_country(int suggested_country) {
        this.suggested_country = suggested_country;
    }

    public int getSuggested_gender() {
        return suggested_gender;
    }

    public void setSuggested_gender(int suggested_gender) {
        this.suggested_gender = suggested_gender;
    }

    /**
     * Name, like birthday, is null until set, so callers must check it before use.
     */
    public String getSuggested_name() {
        return suggested_name;
    }

    public void setSuggested_name(String suggested_name) {
        this.suggested_name = suggested_name;
    }

    public int getSuggested_province() {
        return suggested_province;
    }

    public void setSuggested_province(int suggested_province) {
        this.suggested_province = suggested_province;
    }
}
