package com.evririo;

import com.seldaro.makeupeditor.material.thememakeup.api.MakeupMaterialBean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Deserialized response holding a status code, a message and its payload (e.g. a list of makeup
 * material beans) under the "data" key.
 */
public class BaseResponse<T> {
    @SerializedName("msg")
    private String msg;
    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }


    public T getData() {
        return data;
    }

}
