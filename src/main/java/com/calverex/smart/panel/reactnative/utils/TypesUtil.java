package com.calverex.smart.panel.reactnative.utils;

import com.facebook.react.bridge.WritableMap;

import java.util.Map;

/**
 * Java values as the bridge's types.
 */
public class TypesUtil {

    public static WritableMap mapToNativeMap(Map<String, ?> map) {
        return TRCTCommonUtil.parseToWritableMap(map);
    }
}
