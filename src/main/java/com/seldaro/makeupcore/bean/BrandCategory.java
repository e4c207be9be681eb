/*
 * Has the same shape as Brand: a nullable Long id and a name, set through the two-argument
 * constructor or the setters; the empty constructor leaves both null.
 */
package com.seldaro.makeupcore.bean;

/**
 * A category of cosmetics brands.
 */
public class BrandCategory extends BaseBean {

    private Long id;
    private String name;

    public BrandCategory() {
    }

    public BrandCategory(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
