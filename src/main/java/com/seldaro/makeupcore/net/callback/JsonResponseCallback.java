/*
 * Turns a raw HTTP string response into typed success or failure callbacks. onResponse2 rejects
 * non-200 statuses, parses the body as one JSON value, treats an object with a nonzero code as a
 * server error, and otherwise converts the data field into T using the type captured from the
 * subclass. The result goes to onSuccess and onSuccessWithExtra, or to onListSuccess for an array;
 * every failure, including transport errors from onFailure3, ends in handleResponseFailure with an
 * ErrorResponseBean. Subclasses override only the hooks they need, since all of them default to
 * doing nothing or logging.
 */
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
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

public abstract class JsonResponseCallback<T> extends StringCallback {

    private static final String TAG = "a";
    /**
     * The type argument T read from the subclass's generic superclass; it stays null when the
     * subclass is not parameterized, and then results are delivered as raw JSON text.
     */
    private Type responseType;
    /**
     * Optional deserializer registered for responseType and applied to the data field only.
     */
    private JsonDeserializer<T> dataAdapter;

    /**
     * 用于对整个响应进行解析
     */
    private JsonDeserializer<T> rootAdapter;

    public JsonResponseCallback() {
        this(null);
    }

    /**
     * dataAdapter用于解析data字段
     */
    public JsonResponseCallback(JsonDeserializer<T> dataAdapter) {
        this.dataAdapter = dataAdapter;
        // Works only from a subclass that names T, such as an anonymous new
        // JsonResponseCallback<Foo>() {}; a subclass that passes its own type variable leaves a
        // TypeVariable here.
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

        // Any status other than 200 fails before the body is read, with the status as code, so a
        // 404 becomes code 404 with the network error text.
        if (200 != statusCode) {
            ErrorResponseBean errorResponseBean = new ErrorResponseBean();
            errorResponseBean.setCode(statusCode);
            errorResponseBean.setMsg(ResourceUtils.getString2(R.string.error_network));
            handleResponseFailure(errorResponseBean);
            return;
        }

        JsonElement json;
        try {
            StringReader reader = new StringReader(response);
            try {
                JsonReader jsonReader = new JsonReader(reader);
                json = JsonParser.parseReader(jsonReader);
                Objects.requireNonNull(json);
                // Rejects trailing content after the first JSON value, so {"code":0} followed by
                // extra text fails instead of being half read.
                if (!(json instanceof JsonNull) && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonSyntaxException("Did not consume the entire document.");
                }
            } catch (MalformedJsonException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonIOException(e);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        } catch (Exception e) {
            // Every parse problem, including the Gson exceptions wrapped above, is reported as
            // code -100 with the unknown-error message.
            e.printStackTrace();
            ErrorResponseBean errorResponseBean = new ErrorResponseBean();
            errorResponseBean.setCode(-100);
            errorResponseBean.setMsg(ResourceUtils.getString2(StringResIds.request_error_unknown));
            handleResponseFailure(errorResponseBean);
            return;
        }

        // A top-level object whose code field does not parse to 0 is a server error and is
        // converted as a whole into the error bean; {"code":0,...} or a body with no code goes on
        // to the success path.
        if (json instanceof JsonObject && json.getAsJsonObject().has("code")
            && NumberParseUtils.parseIntOrDefault(json.getAsJsonObject().get("code").toString(), -1) != 0) {
            ErrorResponseBean errorResponseBean = (ErrorResponseBean) JsonUtils.fromJsonTree(json.getAsJsonObject(), ErrorResponseBean.class);
            handleResponseFailure(errorResponseBean);
        } else {

            // 如果有自定义的rootAdapter,则先进行解析后，调用onSuccess
            if (rootAdapter != null) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.registerTypeAdapter(responseType, rootAdapter);
                T result = gsonBuilder.create().fromJson(json,
                                                         responseType);
                onSuccess(result);
                return;
            }

            JsonElement data = null;
            JsonObject extraResponse = null;
            // extra_response and data are only read from a top-level object; any other JSON leaves
            // both null and reaches onSuccess(null).
            if (json instanceof JsonObject) {
                if (json.getAsJsonObject().has("extra_response")) {
                    JsonElement extraResponseJson = json.getAsJsonObject().get("extra_response");
                    extraResponse = extraResponseJson.getAsJsonObject();
                }
                if (json.getAsJsonObject().has("data")) {
                    data = json.getAsJsonObject().get("data");
                }
            }
            // A missing or JSON null data field skips conversion and goes to the null branch
            // below.
            if (!TextUtils.isEmpty(response) && data != null && !(data instanceof JsonNull)) {

                try {
                    if (dataAdapter != null) {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.registerTypeAdapter(responseType, dataAdapter);

                        T result = gsonBuilder.create().fromJson(data,
                                                                 responseType);

                        onSuccess(result);
                        onSuccessWithExtra(result, extraResponse);
                    } else {

                        // Without a usable type, or with T as String, callers get the whole
                        // response JSON text, not just data.
                        if (responseType == null || responseType.equals(String.class)) {
                            onSuccess((T) json.toString());
                            onSuccessWithExtra((T) json.toString(), extraResponse);
                        } else if (data instanceof JsonArray) {
                            JsonArray array = data.getAsJsonArray();
                            ArrayList<T> results = new ArrayList<>();
                            for (int i = 0; i < array.size(); i++) {
                                T object = (T) JsonUtils.fromJsonTree(array.get(i), responseType);
                                if (object != null) {
                                    results.add(object);
                                }
                            }
                            onListSuccess(results);
                        } else {
                            // Object or primitive data is converted to responseType and passed to
                            // both success hooks, onSuccess first.
                            T result = (T) JsonUtils.fromJsonTree(data, responseType);
                            onSuccess(result);
                            onSuccessWithExtra(result, extraResponse);
                        }
                    }

                } catch (Exception e) {
                    // Exceptions from conversion and from the subclass's own success hooks both
                    // land here and are reported as code -100 failures.
                    Debug.error(e);
                    ErrorResponseBean errorResponseBean = new ErrorResponseBean();
                    errorResponseBean.setCode(-100);
                    errorResponseBean.setMsg(ResourceUtils.getString2(StringResIds.request_error_unknown));
                    handleResponseFailure(errorResponseBean);
                }
            } else {
                try {
                    // Null data still counts as success, so overriding hooks must accept a null
                    // result.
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

    /**
     * Default failure handling only logs; subclasses override it to react.
     */
    public void handleResponseFailure(ErrorResponseBean errorResponse) {
        Debug.warning(TAG, "handleResponseFailure : " + errorResponse);
    }

    /**
     * No-op hooks; subclasses override the ones matching the expected shape of data.
     */
    public void onSuccess(T result) {
    }

    public void onSuccessWithExtra(T result, JsonObject extraResponse) {
    }

    public void onListSuccess(ArrayList<T> data) {
    }
}
