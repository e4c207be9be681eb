/*
 * A mutable id-and-name pair. The boxed Long id stays null after the no-argument constructor until
 * a value is assigned, and BaseBean makes it Serializable.
 */
package com.seldaro.makeupcore.bean;

/**
 * A cosmetics brand.
 */
public class Brand extends BaseBean {

    private Long id;
    private String name;

    public Brand() {
    }

    public Brand(Long id, String name) {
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
