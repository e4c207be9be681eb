/*
 * Plain holder of a boxed row id and one content string, with a no-argument constructor and one
 * that sets both.
 */
package com.seldaro.makeupcore.bean;

/**
 * An online configuration record kept for offline use.
 */
public class NativeOnlineBean extends BaseBean {

    private Long id;
    /**
     * Stored as one opaque string; nothing here parses it.
     */
    private String content;

    public NativeOnlineBean() {
    }

    public NativeOnlineBean(Long id, String content) {
        this.id = id;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
