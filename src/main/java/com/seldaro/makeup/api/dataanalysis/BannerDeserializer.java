/*
 * Gson deserializer that strips an optional "data" wrapper and maps what remains onto
 * BannerResultEntity; unwrapData is shared with MainPopDeserializer.
 */
package com.seldaro.makeup.api.dataanalysis;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.seldaro.makeupcore.bean.BannerResultEntity;

import java.lang.reflect.Type;

/**
 * Reads the banner lists of each place (index, magic_makeup_bag, ...), either bare or under "data".
 */
public class BannerDeserializer implements JsonDeserializer<BannerResultEntity> {
    @Override
    public BannerResultEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A fresh Gson has no custom adapter registered, so parsing the same type here does not
        // re-enter this deserializer, as context.deserialize would.
        return new Gson().fromJson(unwrapData(json), BannerResultEntity.class);
    }

    static JsonElement unwrapData(JsonElement json) {
        if (json != null && json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            // Only an object under "data" is unwrapped: {"data":{...}} yields the inner object,
            // while a "data" array or a non-object root leaves the element as given.
            if (object.has("data") && object.get("data").isJsonObject()) {
                return object.get("data");
            }
        }
        return json;
    }
}
