package com.calverex.smart.camera.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** JSON helpers of the camera modules. */
public final class JsonUtil {
    private JsonUtil() {
    }

    /** The object's top-level keys and values. */
    public static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> it = object.keys(); it.hasNext(); ) {
            String key = it.next();
            map.put(key, object.get(key));
        }
        return map;
    }
}
