package com.fenterex;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON lists of the SDK's records.
 */
public final class JsonUtils {

    public static <T> List<T> fromJson(String json, Class<T> cls) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }
}
