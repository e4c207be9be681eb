/*
 * Records one picture for upload: its local path, log and point strings, a type code and an upload
 * state, plus a Long id. Every field is boxed or a string, so each can be null. No method here
 * checks the codes documented on type and state.
 */
package com.seldaro.makeupcore.bean;

public class UploadPicBean extends BaseBean {
    private Long id;
    private String picPath;
    private String logs;
    private String points;
    private Integer type; // 0:享出门 1:定妆
    private Integer state; // 上传状态：0:未上传 1:已上传

    public UploadPicBean() {
    }

    /**
     * Takes the values in the same order as the fields are declared, with id first and the two
     * codes last.
     */
    public UploadPicBean(Long id, String picPath, String logs, String points, Integer type, Integer state) {
        this.id = id;
        this.picPath = picPath;
        this.logs = logs;
        this.points = points;
        this.type = type;
        this.state = state;
    }

    public Long getId() {
        return this.id;
    }

    public String getLogs() {
        return this.logs;
    }

    public String getPicPath() {
        return this.picPath;
    }

    public String getPoints() {
        return this.points;
    }

    public Integer getState() {
        return this.state;
    }

    public Integer getType() {
        return this.type;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLogs(String logs) {
        this.logs = logs;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
