package com.calverex.smart.rnplugin.trctmqttmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/**
 * The calls that panels make on this native module (the module spec of the JS side).
 */
public interface ITRCTMqttManagerSpec {

    void receiveMqttData(ReadableMap params);

    void receiverMqttData(int protocol);

    void receiverMqttDataWithDevId(String devId, int protocol);

    void sendMqttData(int protocol, ReadableMap dps, Callback success, Callback failure);

    void sendMqttDataWithDevId(String devId, int protocol, ReadableMap dps, Callback success, Callback failure);

    void subscribeTopic(String topic, Callback successCallback, Callback errCallback);

    void unSubscribeTopic(String topic, Callback successCallback, Callback errCallback);
}
