package com.calverex.smart.rnplugin.trctsensorsmanager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;

/**
 * The calls that panels make on this native module (the module spec of the JS side).
 */
public interface ITRCTSensorsManagerSpec {

    void isAvailable(Promise promise);

    void onSensorData(ReadableMap value);

    void setUpdateInterval(int interval);

    void startUpdates();

    void stopUpdates();
}
