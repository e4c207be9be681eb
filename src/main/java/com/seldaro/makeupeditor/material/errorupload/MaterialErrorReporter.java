/*
 * Records material errors locally and uploads them in batches, honoring a server-supplied reject
 * list. reportError checks the stored reject list and, unless a matching code is still within its
 * interval, inserts a MaterialError into MaterialErrorStore. uploadPendingErrors, inside a
 * Runnable handed to ExecutorUtil.execute3, builds one JSON array from all stored errors plus
 * device, account and location fields and posts it through ErrorReportApi. On a parsed 200
 * response it saves the new reject list and upload time and clears the store.
 */
package com.seldaro.makeupeditor.material.errorupload;

import android.os.Build;
import android.text.TextUtils;

import com.seldaro.library.analytics.AnalyticsAgent;
import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.library.util.net.NetworkUtil;
import com.seldaro.library.util.system.AppUtils;
import com.seldaro.makeupcore.bean.MaterialError;
import com.seldaro.makeupcore.config.ConfigManager;
import com.seldaro.makeupcore.location.LocationStorage;
import com.seldaro.makeupcore.modular.router.UserCenterModuleRouter;
import com.seldaro.makeupcore.net.ProgressCallback;
import com.seldaro.makeupcore.util.DeviceUtils;
import com.seldaro.makeupcore.util.ExecutorUtil;
import com.seldaro.makeupcore.util.ListUtils;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaterialErrorReporter {

    private static final String logTag = "d";

    // 一批上传
    public static void uploadPendingErrors() {
        ExecutorUtil.execute3(new Runnable() {
            @Override
            public void run() {
                String jsonStr = getPendingJson();
                // Null means the store is empty or the JSON could not be built; no request is
                // sent.
                if (jsonStr == null) {
                    return;
                }
                ErrorReportApi reportApi = new ErrorReportApi();
                reportApi.reportError(jsonStr, new ProgressCallback() {

                    @Override
                    public void onResult(int statusCode, Object result) {
                        // The result is cast to String, so this callback expects the raw response
                        // body.
                        parseResponse(statusCode, (String) result);
                    }

                    public void parseResponse(int statusCode, String result) {
                        Debug.debug(logTag, "statusCode   " + statusCode + "   text   " + result);
                        // Non-200 or empty bodies change nothing, so the stored errors stay for
                        // the next batch.
                        if (statusCode != 200) {
                            return;
                        }
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            // 0,成功上传，并且不存在屏蔽错乱列表
                            // 1,成功上传，但该日志中存在屏蔽错误列表中
                            String rejectCode = "";
                            // Each rejected entry is stamped with logTime set to now, and
                            // reportError later measures the entry's "time" interval from that
                            // stamp. Code 1 with empty data keeps the previous list.
                            if (code == 1) {
                                String data = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    JSONArray jsonArray = new JSONArray(data);
                                    JSONArray newArray = new JSONArray();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject itemObject = jsonArray.getJSONObject(i);
                                        itemObject.put("logTime", System.currentTimeMillis());
                                        newArray.put(itemObject);
                                    }
                                    rejectCode = newArray.toString();
                                    MaterialErrorPrefs.saveRejectCode(rejectCode);
                                }
                            } else if (code == 0) {
                                // Code 0 clears the reject list by saving an empty string.
                                MaterialErrorPrefs.saveRejectCode(rejectCode);
                            }
                            // Reached for any code that parses, including codes other than 0 and
                            // 1, which leave the reject list as it was; the upload time is saved
                            // and every stored error deleted.
                            MaterialErrorPrefs.saveUploadTime();
                            MaterialErrorStore.deleteAll();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    // 记录一个错误
    public static void reportError(MaterialErrorType errorType, String materialId, String makeupId,
                                   String sdkExtension, String comment) {
        // 屏蔽列表,上报间隔
        String rejectCode = MaterialErrorPrefs.getRejectCode();
        if (!TextUtils.isEmpty(rejectCode)) {
            try {
                JSONArray jsonArray = new JSONArray(rejectCode);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String code = jsonObject.getString("code");
                    // Codes are compared as decimal strings, e.g. "1101" for ZIP_DOWNLOAD_FAILED.
                    if (code.equals(errorType.getErrorCode() + "")) {
                        String interval = jsonObject.getString("time");
                        String logTime = jsonObject.getString("logTime");
                        // "time" is in seconds: with time "3600" and logTime ten minutes ago,
                        // 600000 ms is not over 3600000 ms, so the error is dropped. Strict
                        // greater-than means an error exactly at the interval is still blocked.
                        boolean allowToUpload = (System.currentTimeMillis() - Long.valueOf(logTime)) > Long.valueOf
                                (interval) * 1000;
                        Debug.debug(logTag, "allowToUpload  " + allowToUpload);
                        if (!allowToUpload) {
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                // A malformed reject list is ignored and the error is recorded anyway.
                e.printStackTrace();
            }
        }
        MaterialError error = new MaterialError();
        error.setErrorCode(errorType.getErrorCode() + "");
        error.setErrorDescription(errorType.getErrorDescription());
        error.setMaterialId(materialId);
        error.setMakeupId(makeupId);
        error.setSdkExtension(sdkExtension);
        error.setComment(comment);
        MaterialErrorStore.insertOrReplace(error);
    }

    public static String getPendingJson() {
        return buildErrorJson();
    }

    public static String getTag() {
        return logTag;
    }

    /**
     * Device, account and location fields are read when the batch is built, not when each error
     * was recorded, so all entries in one batch share them.
     */
    private static String buildErrorJson() {
        List<MaterialError> errorList = MaterialErrorStore.getAll();
        if (ListUtils.isNullOrEmpty(errorList)) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        try {
            for (MaterialError materialError : errorList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ErrorCode", materialError.getErrorCode() + "");
                jsonObject.put("ErrorDescription", materialError.getErrorDescription());
                jsonObject.put("MaterialId", materialError.getMaterialId());
                jsonObject.put("MakeupId", materialError.getMakeupId());
                jsonObject.put("SdkExtension", materialError.getSdkExtension());
                jsonObject.put("Comments", materialError.getComment());

                // 获取手机相关配置
                jsonObject.put("AccountId", UserCenterModuleRouter.getAccountUid());
                jsonObject.put("AppearInAppStore", "");
                jsonObject.put("DeviceModel", Build.MODEL);
                // City, GPSCountryName and InternalCountrySetting all take the same user country
                // value.
                jsonObject.put("City", LocationStorage.getUserCountry());
                jsonObject.put("GPSCountryName", LocationStorage.getUserCountry());
                jsonObject.put("DeviceVersion", Build.VERSION.RELEASE);
                jsonObject.put("IP", DeviceUtils.getIpv4Address());
                jsonObject.put("InternalCountrySetting", LocationStorage.getUserCountry());
                jsonObject.put("Latitude", "");
                jsonObject.put("Longitude", "");
                jsonObject.put("NetType", NetworkUtil.getNetworkType(BaseApplication.getApplication()));
                jsonObject.put("SystemLanguage", Locale.getDefault().getLanguage());
                jsonObject.put("UniqueDeviceId", "");
                jsonObject.put("Gid", AnalyticsAgent.getGid());
                jsonObject.put("Android_id", DensityUtil.getAndroidId());
                jsonObject.put("IMEI", DensityUtil.getImei());
                jsonObject.put("MacAddress", DeviceUtils.getWlanMacAddress());
                jsonObject.put("Version", AppUtils.getVersionCode() + "");
                // "NO" for a tester configuration, "YES" otherwise, matching the host chosen by
                // ErrorReportApi.
                jsonObject.put("isFormalEvn", ConfigManager.getConfig().isForTester() ? "NO" : "YES");
                jsonArray.put(jsonObject);
            }
            return jsonArray.toString();
        } catch (Exception e) {
            // Any failure while building drops the whole batch for this attempt by returning null;
            // the stored errors are kept.
            e.printStackTrace();
        }
        return null;
    }

}
