/*
 * Wraps the Gson instance from ApiManager for converting objects to and from JSON strings and
 * trees. Each method fetches that Gson on every call and catches failures in the conversion
 * itself. On failure it prints the stack trace and returns null, or "" for toJson, instead of
 * throwing.
 */
package com.seldaro.makeupcore.util;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.google.gson.reflect.TypeToken;

import com.seldaro.makeupcore.net.ApiManager;

/**
 * desc : json解析工具类
 */
public final class JsonUtils {

    /**
     * 把对象转换为 Json 树，null 对象得到 Json null 节点，出错时返回 null
     */
    public static JsonElement toJsonTree(Object object) {
        final Gson gson = ApiManager.getInstance().getService();
        try {
            JsonElement result;
            if (object == null) {
                result = JsonNull.INSTANCE;
            } else {
                // Serialising with the runtime class instead of a declared type keeps subclass
                // fields; the tree is built in memory by JsonTreeWriter and read back with get.
                Class clazz = object.getClass();
                JsonTreeWriter builder = new JsonTreeWriter();
                gson.toJson(object, clazz, builder);
                result = builder.get();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Json转List<T>
     */
    public static <T> ArrayList<T> parseList(String json, Class<T> clazz) {
        Type[] typeArguments = {clazz};
        // A bare Class loses the element type, so ArrayList<clazz> is rebuilt as a parameterized
        // Type, letting Gson create elements of clazz instead of generic maps.
        Type listType = TypeToken.getParameterized(ArrayList.class, typeArguments).getType();
        final Gson gson = ApiManager.getInstance().getService();
        try {
            return gson.fromJson(json, listType);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        final Gson gson = ApiManager.getInstance().getService();
        try {
            //转成T类的json数据
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static <T> T fromJsonTree(JsonElement json, Type classOfT) {
        final Gson gson = ApiManager.getInstance().getService();
        try {
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object object) {
        final Gson gson = ApiManager.getInstance().getService();
        try {
            return gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True only for a non-null string that parses as a JSON object. A top-level array such as
     * "[1]" or a bare value fails the JSONObject constructor and returns false.
     */
    public static boolean isValidJson(String result) {
        if (result != null) {
            try {
                new JSONObject(result);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }
}
