/*
 * Plain record of a boxed id, a name and a boxed sort key, set through setters or the
 * three-argument constructor.
 */
package com.seldaro.makeupcore.bean;

/**
 * A subject shown in a list, in sort order.
 */
public class Subject extends BaseBean {

    private Long id;
    private String name;
    /**
     * Boxed, so it may be null; nothing in this class orders subjects by it, and unboxing a null
     * sort throws.
     */
    private Integer sort;

    public Subject() {
    }

    public Subject(Long id, String name, Integer sort) {
        this.id = id;
        this.name = name;
        this.sort = sort;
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

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

}
