// Stand-in for the IoT cloud SDK: listener for every message on the cloud's MQTT channel.
package com.calverex.smart.android.mqtt;

public interface IThingMqttRetainChannelListener {
    void onMessageReceived(MqttMessageBean messageBean);
}
