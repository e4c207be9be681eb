/*
 * Builds and sends the GET request that fetches one makeup bag by id, and delivers the parsed
 * category bean to the caller's handler.
 */
package com.seldaro.makeupselfie.operating.api;

import com.seldaro.makeupcore.net.ApiResponseHandler;
import com.seldaro.makeupcore.net.BaseRequest;
import com.evririo.BaseResponse;
import com.seldaro.makeupcore.net.CommonParams;
import com.seldaro.makeupcore.net.MapFactory;
import com.seldaro.makeupcore.net.UrlParams;
import com.seldaro.makeupeditor.material.thememakeup.api.ThemeMakeupCategoryBean;

public class ThemeBagRequest extends BaseRequest{

    private String buildBagUrl(){
        return newSignatureBuilder()
                .append("material/makeup_bag")
                .toString();
    }
    public void requestBag(String bagId,
                           ApiResponseHandler<BaseResponse<ThemeMakeupCategoryBean>> handler){
        UrlParams urlParams = new UrlParams();
        CommonParams commonParams = new CommonParams(urlParams);
        // The common parameters (soft id, language, country code, version, test flag) go into the
        // same UrlParams that then receives bag_id, so all of them are sent together as URL
        // parameters.
        commonParams.addSoftId().addLang().addCountryCode().addVersion().addTestFlag();
        urlParams.putString("bag_id",bagId);

        String bagUrl = buildBagUrl();
        submitRequest(bagUrl, MapFactory.newParams(),
                urlParams,null,"GET",handler);
    }
}
