/*
 * Starts two fire-and-forget requests: one for the main-screen popup and one for online face
 * models. Both return early without a network or when LocationStorage reports no location yet. The
 * popup response is only logged. The model response may start one model download through
 * ModelAlbumManager.
 */
package com.seldaro.makeup.startup.business.material;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.net.NetworkUtil;
import com.seldaro.makeup.api.MainPopApi;
import com.seldaro.makeup.api.OnlineModelApi;
import com.seldaro.makeup.app.MainApplication;
import com.seldaro.makeupcore.bean.ModelBean;
import com.seldaro.makeupcore.bean.ResultModelBean;
import com.seldaro.makeupcore.location.LocationStorage;
import com.seldaro.makeupcore.net.ProgressCallback;
import com.seldaro.makeupcore.util.VersionInfo;
import com.seldaro.makeupeditor.modelalbum.ModelAlbumManager;

import java.util.List;

public class StartupDataPreloader {

    public static void preloadMainPop() {
        // Any network will do here, whereas preloadModels requires Wi-Fi.
        if (!NetworkUtil.isNetworkAvailable(MainApplication.getApplication())) {
            return;
        }
        if (!LocationStorage.hasGetLocation()) {
            return;
        }
        // 获取主界面弹窗
        MainPopApi bannerApi = new MainPopApi();
        ProgressCallback bannerProgressCallback = new ProgressCallback<String>() {
            @Override
            public void onParsed(int statusCode, String response) {
                super.onParsed(statusCode, response);
                Debug.info("dev_tag", "loadMainPop=====text====" + response);
            }
        };
        bannerApi.request(bannerProgressCallback);
    }

    public static void preloadModels() {
        if (!NetworkUtil.isWifiConnected(MainApplication.getApplication())) {
            return;
        }
        if (!LocationStorage.hasGetLocation()) {
            return;
        }

        boolean shouldRequest = true;
        // With a copy-online key of 2, the request goes out only if isModelUpdated reports true
        // for the album directory; with any other key it always goes out.
        if (ModelAlbumManager.getCopyOnlineKey() == 2) {
            if (!ModelAlbumManager.isModelUpdated(ModelAlbumManager.albumModelDir)) {
                shouldRequest = false;
            }
        }
        if (!shouldRequest) {
            return;
        }
        OnlineModelApi modelApi = new OnlineModelApi();
        ProgressCallback progressCallback = new ProgressCallback<ResultModelBean>() {
            @Override
            public void onParsed(int statusCode, ResultModelBean parseData) {
                // Only a result code of 1 leads to a download; any other code is silently ignored.
                if (parseData.getCode() == 1) {
                    Debug.info("Debug_", "OnlineModelApi  success===" + parseData);
                    List<ModelBean> dataBeanList = parseData.getData();
                    if (dataBeanList != null) {
                        for (ModelBean bean : dataBeanList) {
                            // Downloads only the first model whose max and min versions
                            // VersionInfo.isAllowed accepts, then stops. If none is accepted,
                            // nothing is downloaded.
                            if (VersionInfo.isAllowed(bean.getMaxversion(), bean.getMinversion())) {
                                ModelAlbumManager.downloadModel(bean.getUrl());
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onException(int statusCode, String requestUrl, String exceptionInfo) {
                super.onException(statusCode, requestUrl, exceptionInfo);
                Debug.info("Debug_", "OnlineModelApi  failure===statusCode==" + statusCode + "=text=" + requestUrl);
            }
        };
        modelApi.request(progressCallback);
    }

}
