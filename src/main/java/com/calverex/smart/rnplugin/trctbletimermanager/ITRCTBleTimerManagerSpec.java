package com.calverex.smart.rnplugin.trctbletimermanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/**
 * The calls that panels make on this native module (the module spec of the JS side).
 */
public interface ITRCTBleTimerManagerSpec {

    void addBleAlarm(String bleDeviceId, ReadableMap alarm, Callback callback, Callback error);

    void deleteBleAlarm(String bleDeviceId, Callback callback, Callback error);

    void startConnectDevice(String productId, Callback callback, Callback error);

    void syncBleAlarmList(String bleDeviceId, Callback callback, Callback error);

    void updateBleAlarm(ReadableMap alarm, Callback callback, Callback error);

    void updateBleAlarmStatus(ReadableMap alarm, boolean onOff, Callback callback, Callback error);
}
