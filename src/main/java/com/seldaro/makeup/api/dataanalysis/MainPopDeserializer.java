/*
 * Maps the main pop-up JSON onto MainPopBean after the same "data" unwrapping the banner uses.
 */
package com.seldaro.makeup.api.dataanalysis;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.seldaro.makeupcore.bean.MainPopBean;

import java.lang.reflect.Type;

/**
 * Reads the main pop-up, either bare or under "data".
 */
public class MainPopDeserializer implements JsonDeserializer<MainPopBean> {
    @Override
    public MainPopBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Parses with a new Gson so that this deserializer is not invoked again for MainPopBean.
        return new Gson().fromJson(BannerDeserializer.unwrapData(json), MainPopBean.class);
    }
}
