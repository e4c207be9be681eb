/*
 * Issues a GET request to the "sharead" endpoint. The request carries the soft id, language and
 * country code as URL parameters, and the parsed MaterialCourseBean results are handed to the
 * caller's callback.
 */
package com.seldaro.makeupsenior.saveshare.materialcourse;

import com.seldaro.makeupcore.net.BaseRequest;
import com.seldaro.makeupcore.net.CommonParams;
import com.seldaro.makeupcore.net.MapFactory;
import com.seldaro.makeupcore.net.ProgressCallback;
import com.seldaro.makeupcore.net.UrlParams;

public class MaterialCourseFetcher extends BaseRequest {
    public void loadMaterialCourses(final ProgressCallback<MaterialCourseBean> callback) {
        final UrlParams urlParams = new UrlParams();
        // CommonParams writes into urlParams, so the add calls must run before submitRequest reads
        // it.
        CommonParams commonParams = new CommonParams(urlParams);
        commonParams.addSoftId().addLang().addCountryCode();
        String url = newSignatureBuilder().append("sharead").toString();
        // No body parameters are sent; the request data travels only in urlParams.
        submitRequest(url, MapFactory.newParams(), urlParams, null, "GET", callback);
    }
}
