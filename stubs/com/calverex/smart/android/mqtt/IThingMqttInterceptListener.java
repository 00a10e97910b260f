// Stand-in for the IoT cloud SDK: a listener for every message on the cloud's MQTT channel (the
// retain-channel listener under its other name).
package com.calverex.smart.android.mqtt;

public interface IThingMqttInterceptListener extends IThingMqttRetainChannelListener {
    /** Whether the listener takes the message for itself; this machine's channel delivers every message to onMessageReceived. */
    default boolean onMessageIntercept(MqttMessageBean messageBean) {
        return false;
    }
}
