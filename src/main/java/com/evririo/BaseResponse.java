package com.evririo;

import com.seldaro.makeupeditor.material.thememakeup.api.MakeupMaterialBean;

import java.util.List;

import unnamed.JsonName;

/**
 * Deserialized response holding a status code, a message and a list of makeup material beans under
 * the "data" key.
 */
public class BaseResponse {
    @JsonName("msg")
    private String msg;
    @JsonName("code")
    private int code;
    @JsonName("data")
    private List<MakeupMaterialBean> data;

    public int getCode() {
        return code;
    }


    public List<MakeupMaterialBean> getData() {
        return data;
    }

}
