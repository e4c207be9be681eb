/*
 * A mutable record of one attached image: a file path, an upload state and an owner given as uid
 * or token, in boxed fields that may all be null. Unlike Chat it defines no equals, so two
 * instances match only when they are the same object.
 */
package com.seldaro.makeupcore.bean;

/**
 * A picture attached to a feedback chat, kept until it is uploaded; keyed by the account uid or the device token.
 */
public class ChatFiled extends BaseBean {

    private Long id;
    private String uid;
    private String token;
    private String imagePath;
    /**
     * uploadState is a nullable Integer; no helper here reads or interprets its values.
     */
    private Integer uploadState;

    public ChatFiled() {
    }

    public ChatFiled(Long id, String uid, String token, String imagePath, Integer uploadState) {
        this.id = id;
        this.uid = uid;
        this.token = token;
        this.imagePath = imagePath;
        this.uploadState = uploadState;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Integer getUploadState() {
        return uploadState;
    }

    public void setUploadState(Integer uploadState) {
        this.uploadState = uploadState;
    }

}
