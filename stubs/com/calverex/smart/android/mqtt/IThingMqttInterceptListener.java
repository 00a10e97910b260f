// Stand-in for the IoT cloud SDK: a listener for every message on the cloud's MQTT channel (the
// retain-channel listener under its other name).
package com.calverex.smart.android.mqtt;

public interface IThingMqttInterceptListener extends IThingMqttRetainChannelListener {
}
