package com.calverex.smart.rnplugin.trctactivatormanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/**
 * The calls that panels make on this native module (the module spec of the JS side).
 */
public interface ITRCTActivatorManagerSpec {

    void getWifiEnable(String gwId, Callback callback);

    void startActivator(String deviceId, Callback startCallBack);

    void deviceActivatorEvent(ReadableMap data);
}
