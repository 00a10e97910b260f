package com.calverex.smart.android.tangram.reflect;

import com.calverex.smart.android.tangram.model.ConfigValue;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns a config value's raw text into the Java type asked for: String, the boxed numbers and
 * Boolean, JSONObject/JSONArray, List or Map of those, and beans (from JSON). A value that is missing
 * gives the default; one that cannot be turned into the type is told to the callback (if any)
 * and gives the default.
 */
public class ValueConvert {

    public interface ExceptionCallback {
        void exception(Exception e);
    }

    private ValueConvert() {
    }

    public static <T> T convert(ConfigValue value, Type type, T defaultValue) {
        return convert(value, type, defaultValue, null);
    }

    @SuppressWarnings("unchecked")
    public static <T> T convert(ConfigValue value, Type type, T defaultValue, ExceptionCallback callback) {
        if (value == null || !value.exist() || value.rawData() == null) {
            return defaultValue;
        }
        try {
            return (T) convertText(value.rawData(), type);
        } catch (Exception e) {
            if (callback != null) {
                callback.exception(e);
            }
            return defaultValue;
        }
    }

    private static Object convertText(String raw, Type type) throws JSONException {
        if (type == String.class || type == Object.class) {
            return raw;
        }
        if (type == Boolean.class || type == boolean.class) {
            return Boolean.parseBoolean(raw.trim());
        }
        if (type == Integer.class || type == int.class) {
            return Integer.parseInt(raw.trim());
        }
        if (type == Long.class || type == long.class) {
            return Long.parseLong(raw.trim());
        }
        if (type == Float.class || type == float.class) {
            return Float.parseFloat(raw.trim());
        }
        if (type == Double.class || type == double.class) {
            return Double.parseDouble(raw.trim());
        }
        if (type == JSONObject.class) {
            return new JSONObject(raw);
        }
        if (type == JSONArray.class) {
            return new JSONArray(raw);
        }
        return fromJson(raw.trim().startsWith("[") ? new JSONArray(raw) : new JSONObject(raw), type);
    }

    private static Object fromJson(Object json, Type type) throws JSONException {
        Class<?> raw = type instanceof ParameterizedType
                ? (Class<?>) ((ParameterizedType) type).getRawType()
                : (type instanceof Class ? (Class<?>) type : Object.class);
        Type[] args = type instanceof ParameterizedType
                ? ((ParameterizedType) type).getActualTypeArguments() : new Type[0];
        if (List.class.isAssignableFrom(raw) && json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            Type item = args.length > 0 ? args[0] : Object.class;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(element(array.get(i), item));
            }
            return list;
        }
        if (Map.class.isAssignableFrom(raw) && json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Type item = args.length > 1 ? args[1] : Object.class;
            Map<String, Object> map = new LinkedHashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, element(object.get(key), item));
            }
            return map;
        }
        if (raw.isInstance(json)) {
            return json;
        }
        return JSON.parseObject(json.toString(), type);
    }

    private static Object element(Object value, Type type) throws JSONException {
        if (value instanceof JSONArray || value instanceof JSONObject) {
            return type == Object.class ? value : fromJson(value, type);
        }
        if (value == JSONObject.NULL) {
            return null;
        }
        if (type == Object.class) {
            return value;
        }
        return convertText(String.valueOf(value), type);
    }
}
