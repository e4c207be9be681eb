/*
 * Builds signed URLs for the makeup-bag and special-makeup endpoints and sends them as GET
 * requests. The soft id, language and country code are appended to the query, and results are
 * delivered through the given ProgressCallback.
 */
package com.seldaro.makeupeditor.material.thememakeup.api;

import com.seldaro.makeupcore.net.BaseRequest;
import com.seldaro.makeupcore.net.CommonParams;
import com.seldaro.makeupcore.net.MapFactory;
import com.seldaro.makeupcore.net.ProgressCallback;
import com.seldaro.makeupcore.net.UrlParams;

public class ThemeMakeupCategoryApi extends BaseRequest {

    /**
     * 获取各个category的数据
     */
    private void fetchCategories(
            String url,
            UrlParams urlParams,
            ProgressCallback<ThemeMakeupCategoryWrapperBean> callback) {
        // 向urlParams追加通用参数
        new CommonParams(urlParams)
            .addSoftId()
            .addLang()
            .addCountryCode();
        // The query parameters travel in urlParams; the params map passed alongside them is new
        // and empty.
        submitRequest(url, MapFactory.newParams(), urlParams, null, "GET", callback);
    }

    private String makeupBagUrl() {
        return newSignatureBuilder()
            .append("material/makeup_bag").toString();
    }

    private String specialMakeupUrl() {
        return newSignatureBuilder()
            .append("material/special_makeup").toString();
    }

    /**
     * The type goes out as the "type" query parameter. getMakeupBags sends only the common
     * parameters.
     */
    public void getSpecialMakeups(int type, ProgressCallback<ThemeMakeupCategoryWrapperBean> callback) {
        UrlParams urlParams = new UrlParams();
        urlParams.putInt("type", type);
        fetchCategories(specialMakeupUrl(), urlParams, callback);
    }

    public void getMakeupBags(ProgressCallback<ThemeMakeupCategoryWrapperBean> callback) {
        fetchCategories(makeupBagUrl(), new UrlParams(), callback);
    }
}
