/*
 * Carries one failed request to JsonResponseCallback.handleResponseFailure. Its code, data, msg
 * and request_id fields match the keys of a server error body, which the callback converts into
 * this type; for transport errors, non-200 statuses and parse failures the callback instead fills
 * code, msg, request_uri or exception by hand.
 */
package com.seldaro.makeupcore.net.callback;

import com.seldaro.makeupcore.bean.BaseBean;

import com.google.gson.JsonElement;

/**
 * 请求错误Bean
 */

public class ErrorResponseBean extends BaseBean {


    private int code;
    /**
     * Kept as a raw JsonElement so the data of an error body can have any JSON shape.
     */
    private JsonElement data;
    private String msg;
    private String request_id;

    private String request_uri;

    private Exception exception;

    public int getCode() {
        return code;
    }

    public JsonElement getData() {
        return data;
    }

    public Exception getException(){
        return exception;
    }

    public String getMsg() {
        return msg;
    }

    public String getRequest_id() {
        return request_id;
    }

    public String getRequest_uri() {
        return request_uri;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    public void setException(Exception exception){
        this.exception = exception;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setRequest_uri(String request_uri) {
        this.request_uri = request_uri;
    }
}
