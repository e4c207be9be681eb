/*
 * A mutable row of id, language, country code and display name, so the same code can appear once
 * per language; nothing here enforces that pairing or validates the code and language strings.
 */
package com.seldaro.makeupcore.bean;

/**
 * A country name in one language (lang), by country code.
 */
public class Country extends BaseBean {

    private Long id;
    private String lang;
    private String code;
    private String name;

    public Country() {
    }

    public Country(Long id, String lang, String code, String name) {
        this.id = id;
        this.lang = lang;
        this.code = code;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
