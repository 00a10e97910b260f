// Stand-in for the V8 Android binding (native V8 not available here): Java collections to JS
// values.
package com.cyrifen.smart.v8.utils;

import com.alibaba.fastjson.JSON;
import com.cyrifen.smart.v8.V8;
import com.cyrifen.smart.v8.V8Array;
import com.cyrifen.smart.v8.V8Object;

import java.util.List;
import java.util.Map;

public class V8ObjectUtils {

    public static V8Array toV8Array(V8 runtime, List<?> list) {
        V8Array array = new V8Array(runtime);
        for (Object item : list) {
            if (item instanceof Map) {
                array.push(toV8Object(runtime, (Map<String, ?>) item));
            } else if (item instanceof List) {
                array.push(toV8Array(runtime, (List<?>) item));
            } else {
                array.push(item);
            }
        }
        return array;
    }

    /**
     * Goes through JSON, so values must be JSON-serialisable.
     */
    public static V8Object toV8Object(V8 runtime, Map<String, ?> map) {
        Object value = runtime.executeScript("(" + JSON.toJSONString(map) + ")");
        return value instanceof V8Object ? (V8Object) value : new V8Object(runtime);
    }
}
