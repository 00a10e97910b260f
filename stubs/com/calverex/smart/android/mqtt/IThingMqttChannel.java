// Stand-in for the IoT cloud SDK: the cloud's MQTT channel.
package com.calverex.smart.android.mqtt;

import com.calverex.smart.sdk.api.IResultCallback;

import java.util.Map;

public interface IThingMqttChannel {
    void registerMqttRetainChannelListener(IThingMqttRetainChannelListener listener);

    void unRegisterMqttRetainChannelListener(IThingMqttRetainChannelListener listener);

    void sendDeviceMqttMessage(String devId, Map<String, Object> content, int protocol, IResultCallback callback);
}
