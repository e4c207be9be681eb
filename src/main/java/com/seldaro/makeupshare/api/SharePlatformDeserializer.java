/*
 * Turns the server's platform JSON into a ShareOnlineBean. It takes an array either as the root or
 * under a "data" key, and each element is parsed as a SharePlatformBean through Gson's context.
 */
package com.seldaro.makeupshare.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.seldaro.makeupcore.bean.SharePlatformBean;

import java.lang.reflect.Type;

/**
 * Reads the online platform list: an array of {plat, content, areatype, area}, either bare or
 * under "data".
 */
public class SharePlatformDeserializer implements JsonDeserializer<ShareOnlineBean> {
    @Override
    public ShareOnlineBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        ShareOnlineBean bean = new ShareOnlineBean();
        JsonArray array = null;
        if (json.isJsonArray()) {
            array = json.getAsJsonArray();
        } else if (json.isJsonObject() && json.getAsJsonObject().has("data") && json.getAsJsonObject().get("data").isJsonArray()) {
            array = json.getAsJsonObject().getAsJsonArray("data");
        }
        // Any other shape, such as "data" as an object, gives an empty bean instead of an error.
        if (array != null) {
            for (JsonElement element : array) {
                SharePlatformBean platform = context.deserialize(element, SharePlatformBean.class);
                // Elements that parse to null are dropped, so the list holds only real entries,
                // still in array order.
                if (platform != null) {
                    bean.getPlatforms().add(platform);
                }
            }
        }
        return bean;
    }
}
