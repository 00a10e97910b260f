package com.calverex.smart.jsbridge.jscomponent.databus;

import com.calverex.smart.jsbridge.base.Callback;

import java.util.HashMap;
import java.util.Map;

/** One callback per key: the page that showed a popup, under the popup's id. */
public class SimpleDataBus {

    private final Map<String, Callback> mCallbacks = new HashMap<>();

    public synchronized void registerCallback(String key, Callback callback) {
        mCallbacks.put(key, callback);
    }

    public synchronized void removeCallBack(String key) {
        mCallbacks.remove(key);
    }
}
