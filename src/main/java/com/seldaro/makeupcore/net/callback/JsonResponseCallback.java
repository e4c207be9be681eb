package com.seldaro.makeupcore.net.callback;

import android.text.TextUtils;

import com.seldaro.grace.http.HttpRequest;
import com.seldaro.grace.http.callback.StringCallback;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.system.ResourceUtils;
import com.seldaro.makeupcore.net.NetLogger;
import com.seldaro.makeupcore.util.JsonUtils;
import com.seldaro.makeupcore.util.NumberParseUtils;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.StringResIds;
import unnamed.di6;
import unnamed.ei6;
import unnamed.gi6;
import unnamed.kf6;
import unnamed.mf6;
import unnamed.of6;
import unnamed.pf6;
import unnamed.qf6;
import unnamed.rf6;
import unnamed.sf6;
import unnamed.uf6;
import unnamed.yf6;

/**
 * Parses a JSON string response and routes it to onSuccess, onListSuccess or
 * handleResponseFailure. T is read from the subclass's generic superclass, so an anonymous or
 * concrete subclass must supply it.
 */
public abstract class JsonResponseCallback<T> extends StringCallback {

    private static final String TAG = "a";
    private Type responseType;
    private of6 dataAdapter;

    /**
     * 用于对整个响应进行解析
     */
    private of6 rootAdapter;

    public JsonResponseCallback() {
        this(null);
    }

    /**
     * dataAdapter用于解析data字段
     */
    public JsonResponseCallback(of6 dataAdapter) {
        this.dataAdapter = dataAdapter;
        // With a raw subclass responseType stays null and data is delivered as the whole JSON
        // string.
        Type superClass = getClass().getGenericSuperclass();

        if (superClass instanceof ParameterizedType) {
            responseType = ((ParameterizedType) superClass).getActualTypeArguments()[0];
        }
    }

    @Override
    public void onFailure3(HttpRequest request, Exception e) {
        NetLogger.logError(request.getUrl(), e);
        ErrorResponseBean error = new ErrorResponseBean();
        error.setRequest_uri(request.getUrl());
        error.setException(e);
        error.setMsg(ResourceUtils.getString2(R.string.error_network));
        handleResponseFailure(error);
    }

    @Override
    public void onResponse2(int statusCode, Map<String, List<String>> headers, String response) {

        NetLogger.logMessage(getRequest().getUrl(), response);

        // Any status other than 200, including other 2xx codes, is reported as a network error
        // without reading the body.
        if (200 != statusCode) {
            ErrorResponseBean errorResponseBean = new ErrorResponseBean();
            errorResponseBean.setCode(statusCode);
            errorResponseBean.setMsg(ResourceUtils.getString2(R.string.error_network));
            handleResponseFailure(errorResponseBean);
            return;
        }

        pf6 json;
        try {
            StringReader reader = new StringReader(response);
            try {
                di6 jsonReader = new di6(reader);
                json = uf6.ooooooo(jsonReader);
                Objects.requireNonNull(json);
                // Trailing content after the first JSON value is rejected, except when the value
                // parsed is the null form.
                if (!(json instanceof rf6) && jsonReader.OoOooOo() != ei6.END_DOCUMENT) {
                    throw new yf6("Did not consume the entire document.");
                }
            } catch (gi6 e) {
                throw new yf6(e);
            } catch (IOException e) {
                throw new qf6(e);
            } catch (NumberFormatException e) {
                throw new yf6(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
            json = new sf6();
        }

        // A "code" field that is non-zero or not a number (parsed as -1) makes the whole body an
        // ErrorResponseBean.
        if (json instanceof sf6 && json.oOooooo().ooOoooo("code")
            && NumberParseUtils.parseIntOrDefault(json.oOooooo().OOOoooo("code").toString(), -1) != 0) {
            ErrorResponseBean errorResponseBean = (ErrorResponseBean) JsonUtils.fromJsonTree(json.oOooooo(), ErrorResponseBean.class);
            handleResponseFailure(errorResponseBean);
        } else {

            // 如果有自定义的rootAdapter,则先进行解析后，调用onSuccess
            if (rootAdapter != null) {
                kf6 gsonBuilder = new kf6();
                gsonBuilder.Ooooooo(responseType, rootAdapter);
                T result = gsonBuilder.ooooooo().Ooooooo(json,
                                                         responseType);
                onSuccess(result);
                return;
            }

            pf6 data = null;
            sf6 extraResponse = null;
            if (json instanceof sf6) {
                if (json.oOooooo().ooOoooo("extra_response")) {
                    pf6 extraResponseJson = json.oOooooo().OOOoooo("extra_response");
                    extraResponse = extraResponseJson.oOooooo();
                }
                if (json.oOooooo().ooOoooo("data")) {
                    data = json.oOooooo().OOOoooo("data");
                }
            }
            // An absent or null "data" field counts as success with a null result.
            if (!TextUtils.isEmpty(response) && data != null && !(data instanceof rf6)) {

                try {
                    if (dataAdapter != null) {
                        kf6 gsonBuilder = new kf6();
                        gsonBuilder.Ooooooo(responseType, dataAdapter);

                        T result = gsonBuilder.ooooooo().Ooooooo(data,
                                                                 responseType);

                        onSuccess(result);
                        onSuccessWithExtra(result, extraResponse);
                    } else {

                        // String results get the whole response JSON, not only the "data" field.
                        if (responseType == null || responseType.equals(String.class)) {
                            onSuccess((T) json.toString());
                            onSuccessWithExtra((T) json.toString(), extraResponse);
                        } else if (data instanceof mf6) {
                            mf6 array = data.Ooooooo();
                            ArrayList<T> results = new ArrayList<>();
                            for (int i = 0; i < array.OOoOooo.size(); i++) {
                                T object = (T) JsonUtils.fromJsonTree(array.OOoOooo.get(i), responseType);
                                if (object != null) {
                                    results.add(object);
                                }
                            }
                            onListSuccess(results);
                        } else {
                            T result = (T) JsonUtils.fromJsonTree(data, responseType);
                            onSuccess(result);
                            onSuccessWithExtra(result, extraResponse);
                        }
                    }

                } catch (Exception e) {
                    Debug.error(e);
                    ErrorResponseBean errorResponseBean = new ErrorResponseBean();
                    errorResponseBean.setCode(-100);
                    errorResponseBean.setMsg(ResourceUtils.getString2(StringResIds.request_error_unknown));
                    handleResponseFailure(errorResponseBean);
                }
            } else {
                try {
                    onSuccess(null);
                    onSuccessWithExtra(null, extraResponse);
                } catch (Exception e) {
                    Debug.error(e);
                    ErrorResponseBean errorResponseBean = new ErrorResponseBean();
                    errorResponseBean.setCode(-100);
                    errorResponseBean.setMsg(ResourceUtils.getString2(StringResIds.request_error_unknown));
                    handleResponseFailure(errorResponseBean);
                }
            }

        }
    }

    public void handleResponseFailure(ErrorResponseBean errorResponse) {
        Debug.warning(TAG, "handleResponseFailure : " + errorResponse);
    }

    /**
     * Subclasses override the hooks they need; the defaults do nothing.
     */
    public void onSuccess(T result) {
    }

    public void onSuccessWithExtra(T result, sf6 extraResponse) {
    }

    public void onListSuccess(ArrayList<T> data) {
    }
}
