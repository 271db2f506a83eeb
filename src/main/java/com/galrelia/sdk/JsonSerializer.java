package com.galrelia.sdk;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serializes the declared fields of an object into a JSON string.
 */
public final class JsonSerializer {

    public static <T> String toJson(T to) {
        JSONObject jsonObject = new JSONObject();
        Field[] fields = to.getClass().getDeclaredFields();
        try {
            for (Field field : fields) {
                if (!Modifier.isPublic(field.getModifiers())) {
                    field.setAccessible(true);
                }

                if (field.getType() == Map.class) {
                    jsonObject.put(field.getName(), new JSONObject((Map) field.get(to)));
                } else if (field.getType() == String.class) {
                    Object value = field.get(to);
                    jsonObject.put(field.getName(), (value != null ? value : ""));
                }
                else {
                    jsonObject.put(field.getName(), field.get(to));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
