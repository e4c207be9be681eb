/*
 * Issues GET requests for makeup materials against three signed endpoint paths, passing each to
 * BaseRequest.submitRequest with the caller's callback. Every request carries the common soft id,
 * language and country code query parameters. Depending on the method, it adds a single-type
 * number or a makeup id.
 */
package com.seldaro.makeupeditor.material.thememakeup.api;

import android.text.TextUtils;

import com.seldaro.makeupcore.net.ApiResponseHandler;
import com.seldaro.makeupcore.net.BaseRequest;
import com.evririo.BaseResponse;
import com.seldaro.makeupcore.net.CommonParams;
import com.seldaro.makeupcore.net.MapFactory;
import com.seldaro.makeupcore.net.ProgressCallback;
import com.seldaro.makeupcore.net.UrlParams;

import java.util.List;

public class MakeupMaterialRequest extends BaseRequest {

    private String materialUrl() {
        // Each call takes a new signature builder, so the URL is built again on every request
        // rather than cached.
        return BaseRequest.newSignatureBuilder().append("material/material").toString();
    }

    private String singleMaterialUrl() {
        return BaseRequest.newSignatureBuilder().append("material/single_material").toString();
    }

    private String selfieUrl() {
        return BaseRequest.newSignatureBuilder().append("material/selfie").toString();
    }

    /**
     * 加载单项妆容
     * @param single_type 单项分类
     * @param progressCallback 加载回调
     */
    public void loadSingleMaterial(int single_type, ProgressCallback<MakeupMaterialBean> progressCallback) {
        UrlParams params = new UrlParams();
        new CommonParams(params).addSoftId().addLang().addCountryCode();
        // The type number is sent as given; no range check is made here.
        params.putInt("single_type", single_type);
        submitRequest(singleMaterialUrl(), MapFactory.newParams(), params, null, "GET", progressCallback);
    }

    /**
     * 自拍界面的妆容列表
     */
    public void loadSelfieMaterials(ApiResponseHandler<BaseResponse<List<MakeupMaterialBean>>> callback) {
        UrlParams params = new UrlParams();
        new CommonParams(params).addSoftId().addLang().addCountryCode();
        submitRequest(selfieUrl(), MapFactory.newParams(), params, null, "GET", callback);
    }

    public void loadMaterialById(String material_id, ProgressCallback<MakeupMaterialBean> progressCallback) {
        UrlParams params = new UrlParams();
        new CommonParams(params).addSoftId().addLang().addCountryCode();
        // A null or empty id leaves makeup_id out entirely, so the request reaches the material
        // endpoint with only the common parameters.
        if(!TextUtils.isEmpty(material_id)) {
            params.putString("makeup_id", material_id);
        }
        submitRequest(materialUrl(), MapFactory.newParams(), params, null, "GET", progressCallback);
    }
}
