package com.calverex.smart.rnplugin.trctavsmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/**
 * The calls that panels make on this native module (the module spec of the JS side).
 */
public interface ITRCTAVSManagerSpec {

    void avsCompanionLogin(ReadableMap params, final Callback success, final Callback fail);
}
