package com.calverex.smart.rnplugin.trctsharemanager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;

/**
 * The calls that panels make on this native module (the module spec of the JS side).
 */
public interface ITRCTShareManagerSpec {

    void share(String type, ReadableMap params, Promise promise);
}
