/*
 * Sends skin analysis requests to two endpoints appended to the base URL builder from
 * BaseRequest2. requestSkinAnalysis posts the exported facial analysis data and passes the request
 * to onRequestCallback; tester configs can replace that data with a text file read from external
 * storage. requestReport posts only the token and goes through onResponseCallback. Both methods
 * attach access_token only when the account returns a non-empty one.
 */
package com.seldaro.makeupassistant.skinapi;

import android.os.Environment;
import android.text.TextUtils;

import com.seldaro.grace.http.HttpRequest;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeupaccount.manager.AccountManager;
import com.seldaro.makeupassistant.analysis.FacialAnalysisManager;
import com.seldaro.makeupassistant.bean.result.AssistantAnalysisResult;
import com.seldaro.makeupcore.config.ConfigManager;
import com.seldaro.makeupcore.net.BaseRequest2;
import com.seldaro.makeupcore.net.callback.JsonResponseCallback;
import com.seldaro.makeupcore.util.StoragePaths;

public class SkinAnalysisApi extends BaseRequest2 {
    public void requestSkinAnalysis(JsonResponseCallback<AssistantAnalysisResult> callback){
        HttpRequest request = new HttpRequest();
        request.url(BaseRequest2.newStringBuilder().append("mixed/skin_v2/skin").toString());

        // Exported before the tester check, so the real results stay as the fallback when the
        // local file is missing or empty.
        String skinData = FacialAnalysisManager.getInstance().exportResults();

        if(ConfigManager.getConfig().isForTester()){
            // 从本地获取数据
            String localData = StoragePaths.readFileText(Environment.getExternalStorageDirectory() + "/facial_data_json.txt");
            if(!TextUtils.isEmpty(localData)){
                Debug.debug("AssistantAPI","本地构造的数据： " + localData);
                skinData = localData;
            }
        }

        // Posts whatever the export or the local file produced, with no emptiness check at this
        // point.
        request.addForm("data", skinData);

        // 添加access_token
        String accessToken = AccountManager.getAccessToken();
        if(!TextUtils.isEmpty(accessToken)){
            request.addForm("access_token", accessToken);
        }

        Debug.debug("AssistantAPI",skinData);

        onRequestCallback(request, callback);
    }


    public void requestReport(JsonResponseCallback<AssistantAnalysisResult> callback) {
        HttpRequest request = new HttpRequest();
        request.url(BaseRequest2.newStringBuilder().append("mixed/skin_v2/get_report").toString());

        // 添加access_token
        String accessToken = AccountManager.getAccessToken();
        if(!TextUtils.isEmpty(accessToken)){
            request.addForm("access_token", accessToken);
        }

        onResponseCallback(request, callback);
    }
}
