/*
 * Plain record of a platform id and a name, settable through setters or the two-argument
 * constructor.
 */
package com.seldaro.makeupcore.bean;

/**
 * The account of a user on an external platform, keyed by the platform id.
 */
public class PlatformInformation extends BaseBean {

    /**
     * A string key; nothing here checks it for null or empty.
     */
    private String id;
    private String name;

    public PlatformInformation() {
    }

    public PlatformInformation(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
