package com.calverex.smart.panel.reactnative.utils;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns the app's values (maps, lists, beans, JSON text) into the bridge's maps and arrays for the
 * panels' native modules, and the panels' maps back into plain ones.
 */
public final class TRCTCommonUtil {

    private TRCTCommonUtil() {
    }

    /** A success or status reply: the text itself. */
    public static String toResult(String result) {
        return result;
    }

    /** An error reply: {errorMsg}. */
    public static WritableMap toErrorResult(String error) {
        WritableMap map = Arguments.createMap();
        map.putString("errorMsg", error);
        return map;
    }

    /** A map, a bean or a JSON object text as a bridge map; null gives an empty map. */
    public static WritableMap parseToWritableMap(Object value) {
        WritableMap map = Arguments.createMap();
        Object json = value instanceof String ? JSON.parse((String) value) : JSON.toJSON(value);
        if (json instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) json).entrySet()) {
                put(map, String.valueOf(e.getKey()), e.getValue());
            }
        }
        return map;
    }

    /** A list or a JSON array (or its text) as a bridge array; null gives an empty array. */
    public static WritableArray parseToWritableArray(Object value) {
        WritableArray array = Arguments.createArray();
        Object json = value instanceof String ? JSON.parse((String) value) : JSON.toJSON(value);
        if (json instanceof Collection) {
            for (Object item : (Collection<?>) json) {
                push(array, item);
            }
        }
        return array;
    }

    /** The data-point schema (dp id to schema bean) as an array of schema maps. */
    public static WritableArray schemaParseToWritableArray(Map<String, ?> schemaMap) {
        return parseToWritableArray(schemaMap == null ? null : new ArrayList<>(schemaMap.values()));
    }

    public static WritableMap panelConfigToWritableMap(Object panelConfig) {
        return parseToWritableMap(panelConfig);
    }

    public static Map<String, Object> parseToMap(ReadableMap map) {
        return map == null ? new HashMap<>() : map.toHashMap();
    }

    public static ArrayList<Object> parseToList(ReadableArray array) {
        return array == null ? new ArrayList<>() : array.toArrayList();
    }

    private static void put(WritableMap map, String key, Object v) {
        if (v == null) {
            map.putNull(key);
        } else if (v instanceof Boolean) {
            map.putBoolean(key, (Boolean) v);
        } else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
            map.putInt(key, ((Number) v).intValue());
        } else if (v instanceof Number) {
            map.putDouble(key, ((Number) v).doubleValue());
        } else if (v instanceof Map) {
            map.putMap(key, parseToWritableMap(v));
        } else if (v instanceof Collection) {
            map.putArray(key, parseToWritableArray(v));
        } else {
            map.putString(key, String.valueOf(v));
        }
    }

    private static void push(WritableArray array, Object v) {
        if (v == null) {
            array.pushNull();
        } else if (v instanceof Boolean) {
            array.pushBoolean((Boolean) v);
        } else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
            array.pushInt(((Number) v).intValue());
        } else if (v instanceof Number) {
            array.pushDouble(((Number) v).doubleValue());
        } else if (v instanceof Map) {
            array.pushMap(parseToWritableMap(v));
        } else if (v instanceof Collection) {
            array.pushArray(parseToWritableArray(v));
        } else {
            array.pushString(String.valueOf(v));
        }
    }
}
