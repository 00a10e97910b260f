package com.calverex.smart.rnplugin.trctmeshpanelmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/**
 * The calls that panels make on this native module (the module spec of the JS side).
 */
public interface ITRCTMeshPanelManagerSpec {

    void jumpToMeshLocalGroup(ReadableMap readableMap, Callback callbackSuccess, Callback callbackError);

    void sigMeshMultiDpDataPublish(ReadableMap readableMap, Callback callbackSuccess, Callback callbackError);
}
