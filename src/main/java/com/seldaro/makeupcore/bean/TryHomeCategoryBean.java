/*
 * Holds one category entry with a local Long id, a category id and name, and sort and next
 * integers. Gson maps the JSON keys category_id and category_name onto the camel-case fields
 * through @SerializedName, while id, sort and next bind by their own names.
 */
package com.seldaro.makeupcore.bean;

import com.google.gson.annotations.SerializedName;

public class TryHomeCategoryBean extends BaseBean {
    private Long id;
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("category_name")
    private String categoryName;
    /**
     * Integer rather than int, so a value missing from the input stays null instead of becoming
     * zero.
     */
    private Integer sort;
    private Integer next;

    public TryHomeCategoryBean() {
    }

    public TryHomeCategoryBean(Long id, String categoryId, String categoryName, Integer sort, Integer next) {
        this.id = id;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.sort = sort;
        this.next = next;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public Long getId() {
        return this.id;
    }

    public Integer getNext() {
        return this.next;
    }

    public Integer getSort() {
        return this.sort;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNext(Integer next) {
        this.next = next;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
