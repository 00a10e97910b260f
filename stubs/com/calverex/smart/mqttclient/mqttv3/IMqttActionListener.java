// Stand-in for the IoT cloud SDK's MQTT client library: told how an asynchronous action ended.
package com.calverex.smart.mqttclient.mqttv3;

public interface IMqttActionListener {
    void onSuccess(IMqttToken asyncActionToken);

    void onFailure(IMqttToken asyncActionToken, Throwable exception);
}
