package com.calverex.reactnativesweeper.util;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.Map;

public class RNComponentUtil {

    public static WritableMap parseToWritableMap(Map<String, Object> params) {
        WritableMap map = Arguments.createMap();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                map.putNull(entry.getKey());
            } else if (value instanceof Boolean) {
                map.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                map.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Number) {
                map.putDouble(entry.getKey(), ((Number) value).doubleValue());
            } else {
                map.putString(entry.getKey(), String.valueOf(value));
            }
        }
        return map;
    }

    public static void sendEvent(ReactContext reactContext, String eventName, WritableMap params) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }
}
