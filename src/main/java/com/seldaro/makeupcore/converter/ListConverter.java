/*
 * Converts a list property to and from a JSON string for greenDAO column storage, delegating both
 * directions to the service object returned by ApiManager.
 */
package com.seldaro.makeupcore.converter;

import com.seldaro.makeupcore.net.ApiManager;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

import com.google.gson.reflect.TypeToken;

public class ListConverter<T> implements PropertyConverter {
    public String listToJson(List<T> list) {
        // A null list is stored as a null column value rather than as a JSON string.
        if (list == null) {
            return null;
        }
        return ApiManager.getInstance().getService().toJson(list);
    }

    public List<T> jsonToList(String json) {
        // A null column maps back to a null list, mirroring listToJson.
        if (json == null) {
            return null;
        }
        Type type = new TypeToken<List<T>>() {
        }.getType();
        return (List<T>) ApiManager.getInstance().getService().fromJson(json, type);
    }

    @Override
    public Object convertToDatabaseValue(Object entityProperty) {
        // greenDAO passes the entity property as Object, so it is cast to the list type before
        // serializing.
        return listToJson((List<T>) entityProperty);
    }

    @Override
    public Object convertToEntityProperty(Object databaseValue) {
        return jsonToList((String) databaseValue);
    }
}
